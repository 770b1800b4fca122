/*
 * Extends ContentFile with DRM data and playback bookkeeping: a license server URL, two DRM asset
 * ids, local paths, a local-playback flag and a session id. makeVideoUrl turns the file into a
 * VideoUrl, choosing a local path or a remote URL by isLocal. Remote URLs are tagged with a
 * session id that getSessionId creates once per instance and then reuses.
 */
package ru.valvonex.models.files;

import java.io.Serializable;
import java.util.UUID;

import ru.valvonex.processor.Value;

public final class MediaFile extends ContentFile
        implements Serializable {
    private static final String LICENSE_SERVER_URL = "licence_server_url";
    @Value(jsonKey = LICENSE_SERVER_URL)
    public String licence_server_url;

    private static final String DRM_ASSET_ID = "drm_asset_id";
    @Value(jsonKey = DRM_ASSET_ID)

    public String drm_asset_id;
    private static final String MDRM_ASSET_ID = "mdrm_asset_id";
    @Value(jsonKey = MDRM_ASSET_ID)
    public String mdrm_asset_id;

    @Value
    public String relativePath;
    @Value
    public String cachePath;

    /**
     * Истина, если смотрится локальное видео.
     * Ложно, если смотрится онлайн видео.
     */
    @Value
    public boolean isLocal = false;

    @Value
    public String sessionId;

    public MediaFile() {
    }

    public MediaFile(final String url, final String contentFormat) {
        super(url, contentFormat);
    }

    public MediaFile(final String url, final String contentFormat, final String drmAssetId, final boolean isLocal) {
        super(url, contentFormat);
        this.mdrm_asset_id = drmAssetId;
        this.isLocal = isLocal;
    }

    public VideoUrl makeVideoUrl(final String watchId, final String externalLocation, final boolean makeAbsoluteForLocalFile) {
        // Delegates with -1 for both the localization and subtitle ids.
        return makeVideoUrl(watchId, externalLocation, makeAbsoluteForLocalFile, -1, -1);
    }

    public VideoUrl makeVideoUrl(final String watchId, final String externalLocation, final boolean makeAbsoluteForLocalFile, final int localization, final int subtitleLocal) {
        // Delegates with cheat set to false, so remote files get the session parameter.
        return makeVideoUrl(false, watchId, externalLocation, makeAbsoluteForLocalFile, localization, subtitleLocal);
    }

    public VideoUrl makeVideoUrl(final boolean cheat, final String watchId, final String externalLocation, final boolean makeAbsoluteForLocalFile, final int localization, final int subtitleLocal) {
        final String url = (this.url != null) ? this.url : "";
        final StringBuilder result = new StringBuilder(url);
        // 'cheat' suppresses the sessionID query parameter
        if (!cheat && !isLocal) {
            // A URL that already has a query string gets &sessionID=, otherwise ?sessionID=; for
            // example, path/video.m3u8 becomes path/video.m3u8?sessionID= followed by the UUID.
            final boolean containsQueryParams = url.contains("?");
            result.append(containsQueryParams ? "&" : "?");
            result.append("sessionID=");
            result.append(getSessionId());
        }

        // Local files go through VideoUrl.newPath with no session parameter added; remote files go
        // through VideoUrl.newUrl.
        final VideoUrl videoUrl = isLocal
                ? VideoUrl.newPath(result.toString(), content_format, 0, watchId, externalLocation, makeAbsoluteForLocalFile)
                : VideoUrl.newUrl(result.toString(), content_format, watchId);

        // The localization and subtitle ids are set only when the factory returned a VideoUrl.
        if (videoUrl != null) {
            videoUrl.localizationId = localization;
            videoUrl.subtitlesId = subtitleLocal;
        }

        return videoUrl;
    }

    public String getSessionId() {
        // Created lazily as a random UUID and kept, so every URL built from this instance carries
        // the same session id.
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public String getDrmAssetId() {
        // Prefers mdrm_asset_id, which the four-argument constructor sets, and falls back to
        // drm_asset_id.
        return mdrm_asset_id != null ? mdrm_asset_id : drm_asset_id;
    }

    public String getLicenseServerUrl() {
        return licence_server_url;
    }
}
