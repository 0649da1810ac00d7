/*
 * Single refresh hook whose implementations may throw NoContextException.
 */
package nl.dorritro.profiles.itf;

import nl.dorritro.profiles.util.NoContextException;

public interface Refreshable {
    void refresh() throws NoContextException;
}
