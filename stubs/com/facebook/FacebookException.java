/*
 * Stand-in for com.facebook.FacebookException (facebook-core). The served Facebook SDK refuses to
 * start without a Facebook app id, which is not made here; sign-in services are plain stand-ins.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
