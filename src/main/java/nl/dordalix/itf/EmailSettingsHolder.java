package nl.dordalix.itf;

/**
 * Implemented if we want to know if a user wants to receive e-mail on friend requests
 */
public interface EmailSettingsHolder {
    boolean isMailOnFriendRequest();
    void setMailOnFriendRequest(boolean mailWhenFriendRequested);
}
