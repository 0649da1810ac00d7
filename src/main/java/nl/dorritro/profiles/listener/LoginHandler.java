/*
 * Single hook for showing the login screen.
 */
package nl.dorritro.profiles.listener;

public interface LoginHandler {
    void showLoginScreen();
}
