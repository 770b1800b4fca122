/*
 * Holds playback statistics, the current video format and the player view size in a ViewModel so
 * they outlive configuration changes.
 */
package ru.drateza.drateza_player.info;

import androidx.lifecycle.ViewModel;
import androidx.media3.common.Format;

public final class PlayerInfoViewControllerViewModel extends ViewModel {

    public long bufferedDurationMs;
    public long bitrateEstimate;
    public long bytesDownloaded;
    public int droppedFrames;

    public Format currentVideoFormat;
    public int playerViewWidth;

    public int playerViewHeight;

    /**
     * Resets every field to zero or null when the ViewModel is cleared.
     */
    @Override
    public final void onCleared() {
        this.bufferedDurationMs = 0L;
        this.bitrateEstimate = 0L;
        this.bytesDownloaded = 0L;
        this.droppedFrames = 0;
        this.currentVideoFormat = null;
        this.playerViewWidth = 0;
        this.playerViewHeight = 0;
    }
}
