package ru.valvonex.player.adapter.factory;

import android.content.Context;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.OkHttpHolder.OkHttpProvider;

/** Chooses and builds the media adapter (player) for a video url. */
public interface MediaAdapterFactory {
    /** Null when no adapter of this factory can play the url's format. */
    MediaAdapter getAdapter(Context context,
                            VideoUrl videoUrl,
                            DrmInitializer drmInitializer,
                            String format,
                            LimitedBandwidthMeter bandwidthLimit,
                            int placement,
                            VideoCacheProvider videoCacheProvider,
                            OkHttpProvider okHttpProvider);

    boolean hasAdapter(MediaFormat mediaFormat);
}
