package ru.valvonex.player.adapter.drm;

import android.content.Context;

import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.ContentFormat.ContentType;
import ru.valvonex.models.format.MediaFormat;

/** Picks the DRM preparation a stream needs by its content format. */
public final class DrmInitializerFactory {

    private DrmInitializerFactory() {
    }

    /** A Widevine initializer for Widevine formats, null for clear streams and other DRMs. */
    public static DrmInitializer getInitializerByType(final Context context, final int appVersion, final int contentId,
                                                      final VideoUrl videoUrl, final String session, final String deviceId) {
        final MediaFormat format = videoUrl == null ? null : MediaFormat.fromName(videoUrl.contentFormat);
        final ContentType type = format == null ? null : format.getContentType();
        if (type == ContentType.WIDEVINE || type == ContentType.SINGLE_BITRATE_WIDEVINE
                || type == ContentType.ADAPTIVE_WIDEVINE || type == ContentType.DASH_WIDEVINE) {
            return new WidevineDrmInitializer(context, appVersion, contentId, session, deviceId);
        }
        return null;
    }
}
