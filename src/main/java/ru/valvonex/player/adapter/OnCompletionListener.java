/*
 * Callback that receives the player proxy and session id on completion.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

public interface OnCompletionListener {
    void onCompletion(@NonNull MediaPlayerProxy mp, int sessionId);
}
