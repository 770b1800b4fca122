/*
 * Callback that receives the player proxy and session id once preparation completes.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

@SuppressWarnings("UnusedParameters")
public interface OnPreparedListener {
    void onPrepared(@NonNull MediaPlayerProxy mp, int sessionId);
}
