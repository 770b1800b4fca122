package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

public interface PlaybackListener {
    void onPlay(@NonNull MediaPlayerProxy mediaPlayer, int sessionId, int position, int duration);
    /**
     * isStoppedByCallToStop separates an explicit stop call from other stops.
     */
    void onStop(@NonNull MediaPlayerProxy mediaPlayer, int sessionId, int position, boolean isStoppedByCallToStop);
    void onPause(@NonNull MediaPlayerProxy mediaPlayer, int sessionId, int position);
    void onResume(@NonNull MediaPlayerProxy mediaPlayer, int sessionId, int position);
}
