/*
 * Callback pair reporting when a media player proxy starts and stops buffering.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

public interface BufferingListener {
    void onBufferingStart(@NonNull MediaPlayerProxy mp, int playerBuffered);
    void onBufferingEnd(@NonNull MediaPlayerProxy mp, int playerBuffered);
}
