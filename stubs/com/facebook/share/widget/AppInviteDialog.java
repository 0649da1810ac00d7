/*
 * Stand-in for com.facebook.share.widget.AppInviteDialog (facebook-share). The served Facebook SDK
 * refuses to start without a Facebook app id, which is not made here, and invites are Facebook's
 * service: show fails with a FacebookException, as sign-in does.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    /**
     * Always throws, unlike Facebook's dialog.
     */
    public static void show(Activity activity, AppInviteContent content) {
        throw new FacebookException("Facebook invites are not available here");
    }
}
