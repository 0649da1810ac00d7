/*
 * Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
 * Player API, not served here). A player is not rebuilt; the plain stand-in player always
 * initializes, so these values only give onInitializationFailure its type.
 */
package com.google.android.youtube.player;

/**
 * Only three of the values of the real enum, which has more.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    SERVICE_MISSING
}
