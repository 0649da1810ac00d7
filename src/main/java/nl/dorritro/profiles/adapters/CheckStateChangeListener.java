/*
 * Notified with no arguments after a row's check state changes; it may throw NoContextException.
 */
package nl.dorritro.profiles.adapters;

import nl.dorritro.profiles.util.NoContextException;

public interface CheckStateChangeListener {
    void onChanged() throws NoContextException;
}
