/*
 * Turns a subtitle array into single-sample sources in input order, and builds the key string
 * under which a stored subtitle's cache is requested.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.models.content.Subtitle;
import ru.valvonex.player.cache.VideoCacheProvider;

/**
 * One side-loaded SRT source per subtitle, for merging with the video source. The track's format
 * id is the subtitle type id, by which SubtitlesTrackSelector picks it. Downloaded subtitles are
 * read from their persistent cache.
 */
public final class SubtitlesMediaSourcesFactory {
    private SubtitlesMediaSourcesFactory() {
    }

    /** The usage key a subtitle's persistent cache is held under. */
    public static String cacheUsageKey(String localPath, String usageKey) {
        // Example: localPath "a.srt" with usageKey "film" gives "film subtitles a.srt". A null
        // usageKey becomes the text "null" through string concatenation.
        return usageKey + " subtitles " + localPath;
    }

    public static MediaSource[] toMediaSources(Subtitle[] subtitles, Context context,
                                               VideoCacheProvider cacheProvider, String usageKey) {
        final List<MediaSource> sources = new ArrayList<>();
        // A null array gives an empty array rather than null, so callers can always iterate the
        // result.
        if (subtitles == null) {
            return new MediaSource[0];
        }
        for (Subtitle subtitle : subtitles) {
            // Entries with no type or no URL are skipped, since the type id becomes the track id
            // and the URL is what gets loaded. The result can therefore be shorter than the input.
            if (subtitle == null || subtitle.subtitleType == null || TextUtils.isEmpty(subtitle.url)) {
                continue;
            }
            // A new upstream factory is made per subtitle, so the cache wrapping below applies
            // only to this entry.
            DataSource.Factory factory = new DefaultDataSource.Factory(context);
            if (!TextUtils.isEmpty(subtitle.localPath) && cacheProvider != null) {
                final SimpleCache cache = cacheProvider.getPersistentCache(subtitle.localPath,
                        cacheUsageKey(subtitle.localPath, usageKey));
                if (cache != null) {
                    // With a cache, reads go through it and fall back to the default upstream on a
                    // miss. Without one, the URL is read directly.
                    factory = new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(factory);
                }
            }
            final MediaItem.SubtitleConfiguration configuration =
                    new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.url))
                            .setMimeType(MimeTypes.APPLICATION_SUBRIP)
                            .setId(String.valueOf(subtitle.subtitleType.id))
                            .build();
            // C.TIME_UNSET leaves the source's duration unknown.
            sources.add(new SingleSampleMediaSource.Factory(factory).createMediaSource(configuration, C.TIME_UNSET));
        }
        return sources.toArray(new MediaSource[0]);
    }
}
