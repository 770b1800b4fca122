/*
 * Error callback: onError gets the player, session id, error and playback event, while
 * onSilentError gets only the error.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackEvent;

public interface OnErrorListener {
    boolean onError(MediaPlayerProxy mp, int sessionId, @NonNull PlayerError error, @NonNull PlaybackEvent event);
    void onSilentError(@NonNull PlayerError error);
}
