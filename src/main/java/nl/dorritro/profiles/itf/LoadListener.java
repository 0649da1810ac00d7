/*
 * Single no-argument callback, onLoaded, for signalling that a load has finished.
 */
package nl.dorritro.profiles.itf;

public interface LoadListener {
    void onLoaded();
}
