/*
 * Turns a VideoUrl's content format name into a MediaFormat and rejects UHD formats when the
 * concrete factory reports UHD as disabled. The public getAdapter and hasAdapter apply that UHD
 * screen, then delegate to the abstract getAdapterInner and hasAdapterInner that subclasses
 * implement. Calling the inner methods directly skips the screen, as AdvancedMediaAdapterFactory
 * does with its wrapped factory.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;
import android.text.TextUtils;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.OkHttpHolder.OkHttpProvider;

public abstract class BaseMediaAdapterFactory implements MediaAdapterFactory {

    /**
     * True means reject: the format is UHD and isUhdEnabled returns false. A non-UHD format is
     * never rejected here.
     */
    private boolean filterUhd(MediaFormat mediaFormat) {
        boolean isUhdVideoUrl = mediaFormat.isUhd();
        return isUhdVideoUrl && !isUhdEnabled();
    }


    public abstract boolean isUhdEnabled();

    /**
     * Final, so every subclass keeps this screening order. A null VideoUrl or an empty
     * contentFormat gives null, a rejected UHD format gives null, and anything else returns
     * whatever getAdapterInner returns.
     */
    @Override
    public final MediaAdapter getAdapter(Context context,
                                         VideoUrl videoUrl,
                                         DrmInitializer drmInitializer,
                                         String format,
                                         LimitedBandwidthMeter bandwidthLimit,
                                         int placement,
                                         VideoCacheProvider createCacheDataSourceFactory,
                                         OkHttpProvider okHttpProvider) {
        if (videoUrl != null && !TextUtils.isEmpty(videoUrl.contentFormat)) {
            final MediaFormat mediaFormat = MediaFormat.fromName(videoUrl.contentFormat);
            if (filterUhd(mediaFormat)) {
                return null;
            }
            return getAdapterInner(context, mediaFormat, videoUrl, drmInitializer, bandwidthLimit, placement, createCacheDataSourceFactory, okHttpProvider);
        }
        return null;
    }

    @Override
    public boolean hasAdapter(MediaFormat mediaFormat) {
        // The UHD filter runs first, so hasAdapterInner is never asked about a rejected UHD
        // format.
        return !filterUhd(mediaFormat) && hasAdapterInner(mediaFormat);
    }

    /**
     * Called by getAdapter only after the UHD screen, and it receives the already parsed
     * MediaFormat.
     */
    public abstract MediaAdapter getAdapterInner(Context context,
                                                 MediaFormat mediaFormat,
                                                 VideoUrl videoUrl,
                                                 DrmInitializer drmInitializer,
                                                 LimitedBandwidthMeter bandwidthLimit,
                                                 int placement,
                                                 VideoCacheProvider createCacheDataSourceFactory,
                                                 OkHttpProvider okHttpProvider);

    /**
     * Counterpart of getAdapterInner for capability checks. It is reached through hasAdapter only
     * for formats that passed filterUhd.
     */
    public abstract boolean hasAdapterInner(MediaFormat mediaFormat);
}
