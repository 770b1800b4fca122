/*
 * Callback that receives the player proxy and session id when preparation starts.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

@SuppressWarnings("UnusedParameters")
public interface OnStartPreparingListener {
    void onStartPreparing(@NonNull MediaPlayerProxy mp, int sessionId);
}
