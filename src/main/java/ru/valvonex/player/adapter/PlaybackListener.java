/*
 * Listener for playback lifecycle events: play, stop, pause, resume, seek, nothing-to-play,
 * waiting and generic playback events. Since every method is a default no-op, implementers
 * override only what they use.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

/** Playback events of a media adapter; each has an empty default, listeners take the ones they need. */
public interface PlaybackListener {
    default void onPlay(@NonNull MediaPlayerProxy mediaPlayer, int sessionId, int position, int duration) {
    }

    default void onStop(@NonNull MediaPlayerProxy mediaPlayer, int sessionId, int position, boolean isStoppedByCallToStop) {
    }

    default void onPause(@NonNull MediaPlayerProxy mediaPlayer, int sessionId, int position) {
    }

    default void onResume(@NonNull MediaPlayerProxy mediaPlayer, int sessionId, int position) {
    }

    /**
     * Unlike the play, pause and resume callbacks, onSeek carries no player proxy or session id.
     * It gets only the new position, the buffered percentage and two flags.
     */
    default void onSeek(int newPositionMs, int bufPercentage, boolean fromUser, boolean isUpdateTimeExecutorStopped) {
    }

    default void onSeekCompleted() {
    }

    default void onNothingToPlay() {
    }

    /** Playback stalled waiting for data. */
    default void onWaitingStarted(ru.valvonex.player.model.PlaybackEvent.PlaybackContext context) {
    }

    /**
     * Pairs with onWaitingStarted and also reports how long the wait lasted.
     */
    default void onWaitingEnded(ru.valvonex.player.model.PlaybackEvent.PlaybackContext context, long waitingDurationMsec) {
    }

    default void onPlaybackEvent(ru.valvonex.player.model.PlaybackEvent playbackEvent) {
    }
}
