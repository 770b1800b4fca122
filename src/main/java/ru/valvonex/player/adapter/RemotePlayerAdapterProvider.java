/*
 * Factory that builds a MediaAdapter for a remote device from a Context. The video cache provider
 * and settings arguments are not marked @NonNull.
 */
package ru.valvonex.player.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDevice;

/**
 * @noinspection unused
 */
public interface RemotePlayerAdapterProvider {
    MediaAdapter getAdapter(@NonNull Context context, @NonNull RemoteDevice device, VideoCacheProvider videoCacheProvider, PlayerSettings playerSettings);
}
