/*
 * Contract for something that can open the login screen and the register screen.
 */
package nl.dorritro.profiles.itf;

public interface StatusActivity {
    void showLoginActivity();
    void showRegisterActivity();
}
