/*
 * Stand-in for com.facebook.share.model.AppInviteContent (facebook-share): what an invite offers,
 * the app link that opens the app. Facebook is not rebuilt; see AppInviteDialog.
 */
package com.facebook.share.model;

public class AppInviteContent {
    private final String applinkUrl;

    private AppInviteContent(String applinkUrl) {
        this.applinkUrl = applinkUrl;
    }

    public static class Builder {
        private String applinkUrl;

        public Builder setApplinkUrl(String applinkUrl) {
            this.applinkUrl = applinkUrl;
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(applinkUrl);
        }
    }
}
