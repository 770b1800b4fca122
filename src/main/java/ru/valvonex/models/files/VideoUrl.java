/*
 * Describes one playable video source: either a remote URL, or a local path with a playback
 * offset, together with its format, language and optional cache file. Instances come from newPath
 * or newUrl, and newUrl stores an offset of -1, which isLocal treats as remote. checkIsUrlExpired
 * answers from the cached isExpired and mIsValid flags when it can. Otherwise it probes the URL on
 * a worker pool thread through resolveExpiry, which sets those flags so later checks skip the
 * network.
 */
package ru.valvonex.models.files;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.File;
import java.io.Serializable;
import java.net.HttpURLConnection;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ThreadUtils;

public final class VideoUrl extends BaseValue implements Serializable {
    /**
     * Offset stored for remote URLs; isLocal counts any offset above it, including 0, as local.
     */
    private static final int INVALID_OFFSET = -1;

    @Value
    public String url;
    @Value
    public String contentFormat;
    @Value
    public int localizationId;
    @Value
    public int subtitlesId;

    @Value
    public int offset;
    @Value
    public String contentLanguage;
    @Value
    public String cachePath;
    @Value
    public volatile boolean isExpired;
    @Value
    public boolean useDownloadsDb;

    private volatile boolean mIsValid;

    public static VideoUrl newPath(final String videoPath,
                                   final String videoContentFormat,
                                   final int offset,
                                   final String videoContentLanguage,
                                   final String cachePath,
                                   final boolean useDownloadsDb) {
        // A null or empty path is rejected with a message listing every argument, and if
        // Assert.fail returns, the factory yields null.
        if (TextUtils.isEmpty(videoPath)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Url must not be null! ");
            sb.append(videoPath);
            sb.append(" format: ");
            sb.append(videoContentFormat);
            sb.append(" offset: ");
            sb.append(offset);
            sb.append(" lang:");
            sb.append(videoContentLanguage);
            sb.append(" cache:");
            sb.append(cachePath);

            Assert.fail(sb.toString());

            return null;
        }
        final VideoUrl url = new VideoUrl();
        // The cache path and the downloads-db flag are stored only together, so with a null cache
        // path useDownloadsDb stays false whatever was passed.
        if (cachePath != null) {
            Assert.assertTrue("cache path must be exists:\n" + cachePath, new File(cachePath).exists());

            url.cachePath = cachePath;
            url.useDownloadsDb = useDownloadsDb;
        }
        url.url = videoPath;
        url.contentFormat = videoContentFormat;
        url.offset = offset;
        url.contentLanguage = videoContentLanguage;
        return url;
    }

    public static VideoUrl newUrl(final String videoUrl,
                                  final String videoContentFormat,
                                  final String videoContentLanguages) {
        return newPath(videoUrl, videoContentFormat, INVALID_OFFSET, videoContentLanguages, null, false);
    }

    private void resolveExpiry(final int timeout,
                               final VideoUrlExpiredCheckListener videoUrlExpiredCheckListener) {
        // The custom scheme prefix is swapped for http so the ordinary HTTP resolver can probe it;
        // other URLs pass unchanged.
        final Pair<Integer, String> result = NetworkUtils.resolveUrl(url.replace("widevine://", "http://"),
                true, timeout);
        // 410 marks the URL expired for good, and 200 marks it valid and hands the listener the
        // string returned with the code. Any other code sets neither flag, so the next check
        // probes again.
        if (result.first == HttpURLConnection.HTTP_GONE) {
            isExpired = true;
            videoUrlExpiredCheckListener.onVideoUrlExpired();
        } else if (result.first == HttpURLConnection.HTTP_OK) {
            mIsValid = true;
            videoUrlExpiredCheckListener.onVideoUrlValid(result.second);
        } else {
            videoUrlExpiredCheckListener.onHttpErrorCode(result.first);
        }
    }

    public void checkIsUrlExpired(final int timeout, final VideoUrlExpiredCheckListener videoUrlExpiredCheckListener) {
        // Cached answers come back on the calling thread, and the valid case reports the stored
        // url rather than a resolved one; only the network path calls back from a pool thread.
        if (mIsValid || isLocal()) {
            videoUrlExpiredCheckListener.onVideoUrlValid(url);
            return;
        }

        if (isExpired) {
            videoUrlExpiredCheckListener.onVideoUrlExpired();
            return;
        }

        ThreadUtils.getUnboundWorkerPool().submit(() -> VideoUrl.this.resolveExpiry(timeout, videoUrlExpiredCheckListener));
    }

    @Override
    public boolean equals(final Object o) {
        // Only url, the registered format and the language take part, while offset, cache path and
        // ids are ignored. Formats compare by registry lookup, so two names that both fail to
        // resolve, such as null and an unregistered name, count as equal.
        return o instanceof VideoUrl
                && TextUtils.equals(url, ((VideoUrl) o).url)
                && ContentFormat.fromName(contentFormat) == ContentFormat.fromName(((VideoUrl) o).contentFormat)
                && TextUtils.equals(contentLanguage, ((VideoUrl) o).contentLanguage);
    }

    public boolean isLocal() {
        return offset > INVALID_OFFSET;
    }

    @Override
    public String toString() {
        return (isLocal() ? "Path: " : "Url: ") +
                url +
                (contentFormat != null ? " of type " + contentFormat : " of unknown type") +
                " language: " + (contentLanguage == null ? "default" : contentLanguage) +
                (cachePath == null ? "" : " cachePath=" + cachePath);
    }

    public interface VideoUrlExpiredCheckListener {
        void onVideoUrlValid(final String url);

        void onVideoUrlExpired();

        void onHttpErrorCode(final int code);
    }
}
