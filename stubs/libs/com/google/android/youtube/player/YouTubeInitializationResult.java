// Stand-in for the YouTube Android Player API, which no registry serves: why a player could not start.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * Only SUCCESS exists here, while the real enum also names each failure cause.
     */
    SUCCESS
}
