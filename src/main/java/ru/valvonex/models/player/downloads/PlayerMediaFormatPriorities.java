/*
 * Builds fixed, ordered lists of media format classes: one for online playback, and two for
 * downloads, with and without DRM. Each list is built once, when the class loads, by the private
 * priority helper. The helper copies the given classes in order into a BaseContentFormatPriority,
 * so an earlier entry is preferred over a later one. A separate array lists the formats that
 * downloads must skip.
 */
package ru.valvonex.models.player.downloads;

import ru.valvonex.models.format.Dash;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashHevc;
import ru.valvonex.models.format.DashHevcDd;
import ru.valvonex.models.format.DashPlayready;
import ru.valvonex.models.format.DashPlayreadyAdaptive;
import ru.valvonex.models.format.DashPlayreadySingle;
import ru.valvonex.models.format.DashSingle;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.DashWidevineSingle;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.HlsVcas;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.format.Widevine;
import ru.valvonex.models.format.WidevineAdaptive;
import ru.valvonex.models.player.BaseContentFormatPriority;
import ru.valvonex.models.player.ContentFormatPriority;

/**
 * Format orders of the player: for online playback (adaptive and protected DASH first, MP4
 * last) and for downloads (single-bitrate DASH and MP4; streaming-only formats are excluded).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PlayerMediaFormatPriorities {

    // Online order: the adaptive DASH variants come first, then HEVC, then multi-bitrate and
    // single DASH, with HLS and MP4 at the end.
    public static final ContentFormatPriority ADVANCED_PRIORITY = priority(
            DashWidevineAdaptive.class, DashPlayreadyAdaptive.class, DashAdaptive.class,
            DashHevcDd.class, DashHevc.class,
            DashWidevine.class, DashPlayready.class, Dash.class,
            DashWidevineSingle.class, DashPlayreadySingle.class, DashSingle.class,
            HlsAes.class, Hls.class, Mp4.class);

    /** Formats a download can never use: streamed, adaptive, or protected in a way offline playback lacks. */
    public static final Class[] EXCLUDED_TO_DOWNLOAD = {
            Hls.class, HlsAes.class, HlsVcas.class, Widevine.class, WidevineAdaptive.class,
            DashAdaptive.class, DashWidevineAdaptive.class, DashPlayreadyAdaptive.class,
            DashPlayready.class, DashPlayreadySingle.class};

    // With DRM, Widevine-protected single and multi-bitrate DASH head the list, and MP4 is the
    // last resort.
    public static final ContentFormatPriority DOWNLOAD_PRIORITY_WITH_DRM = priority(
            DashWidevineSingle.class, DashWidevine.class, DashHevcDd.class, DashHevc.class,
            DashSingle.class, Dash.class, Mp4.class);

    // Without DRM, unprotected DASH, HEVC and MP4 come first, and Widevine DASH is only a fallback
    // at the end.
    public static final ContentFormatPriority DOWNLOAD_PRIORITY_WITHOUT_DRM = priority(
            DashSingle.class, Dash.class, DashHevcDd.class, DashHevc.class, Mp4.class,
            DashWidevineSingle.class, DashWidevine.class);

    // The class holds only constants, so it is never instantiated.
    private PlayerMediaFormatPriorities() {
    }

    @SafeVarargs
    private static ContentFormatPriority priority(Class<? extends MediaFormat>... classes) {
        // Insertion order is the priority order, so the order of the varargs at each call site
        // decides which format is preferred.
        final BaseContentFormatPriority priority = new BaseContentFormatPriority();
        for (Class cls : classes) {
            priority.add(cls);
        }
        return priority;
    }
}
