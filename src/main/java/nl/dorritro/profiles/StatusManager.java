/*
 * Class holding one View field; its constructor sets nothing.
 */
package nl.dorritro.profiles;

import android.view.View;

public class StatusManager {
    private View view;

    public StatusManager() {
    }
}
