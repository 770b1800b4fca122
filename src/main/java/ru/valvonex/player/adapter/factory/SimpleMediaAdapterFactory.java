/*
 * getAdapterInner and hasAdapterInner apply one rule: a connected remote device takes any format,
 * and otherwise only Mp4, Hls and HlsAes formats get a MediaPlayerAdapter. Both ask the device
 * controller at the moment of the call, so the answer follows the cast connection as it changes
 * between calls. PlayerSettings goes to both kinds of adapter and also decides isUhdEnabled.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.MediaPlayerAdapter;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDevice;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.tools.OkHttpHolder.OkHttpProvider;

/**
 * The base choice: a connected remote device plays everything through the remote adapter;
 * otherwise the platform MediaPlayer plays MP4 and HLS.
 */
public class SimpleMediaAdapterFactory extends BaseMediaAdapterFactory {
    private final RemotePlayerAdapterProvider mRemotePlayerAdapterProvider;
    private final RemoteDeviceController mRemoteDeviceController;
    private final PlayerSettings mPlayerSettings;

    public SimpleMediaAdapterFactory(RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                     RemoteDeviceController remoteDeviceController,
                                     PlayerSettings playerSettings) {
        mRemotePlayerAdapterProvider = remotePlayerAdapterProvider;
        mRemoteDeviceController = remoteDeviceController;
        mPlayerSettings = playerSettings;
    }

    /**
     * A device counts only when both the provider and the controller are present, so
     * getAdapterInner can call the provider without a null check.
     */
    private RemoteDevice getConnectedDevice() {
        if (mRemotePlayerAdapterProvider != null && mRemoteDeviceController != null
                && mRemoteDeviceController.hasConnectedDevice()) {
            return mRemoteDeviceController.getConnectedDevice();
        }
        return null;
    }

    private static boolean isMediaPlayerFormat(MediaFormat mediaFormat) {
        // instanceof also takes subclasses of the three format classes; a null format gives false.
        return mediaFormat instanceof Mp4 || mediaFormat instanceof Hls || mediaFormat instanceof HlsAes;
    }

    @Override
    public boolean isUhdEnabled() {
        // Without settings, UHD is treated as off.
        return mPlayerSettings != null && mPlayerSettings.IsUhdEnabled;
    }

    @Override
    public MediaAdapter getAdapterInner(Context context, MediaFormat mediaFormat, VideoUrl videoUrl,
                                        DrmInitializer drmInitializer, LimitedBandwidthMeter bandwidthLimit,
                                        int placement, VideoCacheProvider cacheProvider,
                                        OkHttpProvider okHttpProvider) {
        final RemoteDevice device = getConnectedDevice();
        if (device != null) {
            // The remote adapter is chosen before the format is looked at. The DRM initializer,
            // bandwidth meter and HTTP provider are not passed to it.
            return mRemotePlayerAdapterProvider.getAdapter(context, device, cacheProvider, mPlayerSettings);
        }
        if (isMediaPlayerFormat(mediaFormat)) {
            // The local player gets the DRM initializer and the cache provider. The bandwidth
            // meter, placement and HTTP provider are not used on this path.
            return new MediaPlayerAdapter(context, drmInitializer, cacheProvider, mPlayerSettings);
        }
        return null;
    }

    @Override
    public boolean hasAdapterInner(MediaFormat mediaFormat) {
        // Mirrors getAdapterInner: true for any format while a device is connected, otherwise only
        // for the MediaPlayer formats.
        return getConnectedDevice() != null || isMediaPlayerFormat(mediaFormat);
    }
}
