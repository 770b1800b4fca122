package ru.valvonex.models.adv;

import android.net.Uri;

import java.io.Serializable;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

/** A parsed VAST answer: the ad, its wrapper link, its error pixels and ids. */
public final class Vast implements Serializable {

    /** A media file of a VAST creative (video or MRAID/VPAID). */
    public static final class AdvMediaFile implements Serializable {
        @Value
        public String url;
        @Value
        public String type;
        @Value
        public int duration;
        @Value
        public boolean isVpaid;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AdvMediaFile)) return false;
            final AdvMediaFile that = (AdvMediaFile) o;
            return duration == that.duration && isVpaid == that.isVpaid && java.util.Objects.equals(url, that.url)
                    && java.util.Objects.equals(type, that.type);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(url, type, duration, isVpaid);
        }

        @Override
        public String toString() {
            return "AdvMediaFile{" + url + ", " + type + ", " + duration + "s, vpaid=" + isVpaid + "}";
        }
    }

    /** A progress pixel: fired once playback reaches its percent or second offset (0 = unset). */
    public static final class Tracking implements Serializable {
        @Value
        public String url;
        @Value
        public int offsetPercent;
        @Value
        public int offsetTimeSec;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Tracking)) return false;
            final Tracking that = (Tracking) o;
            return offsetPercent == that.offsetPercent && offsetTimeSec == that.offsetTimeSec && java.util.Objects.equals(url, that.url);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(url, offsetPercent, offsetTimeSec);
        }
    }

    /** The inline ad of the answer. */
    public static final class VastAdv implements Serializable {
        /** Whether a following block may be requested after this ad. */
        public boolean allowBlock;
        public AdvMediaFile[] mediaFiles;
        public Tracking[] progressTrackings;
    }

    public VastAdv vastAdv;
    /** Link to the next VAST document when this one is a wrapper. */
    public String innerVastLink;
    public boolean wrapper;
    public boolean isGpmd;
    public String[] errorPixels;
    public String adId;
    public String orderId;
    public String creativeId;
    /** VAST error code of the answer, 0 when none. */
    public int vastError;

    /** Whether the link points to one of the Google ad domains the version info lists (played through IMA). */
    public static boolean isIma(VersionInfo versionInfo, String link) {
        if (versionInfo == null || versionInfo.parameters == null || link == null) return false;
        final String host = Uri.parse(link).getHost();
        if (host == null) return false;
        final String[] domains = versionInfo.parameters.google_ad_domains;
        if (domains != null) {
            for (String domain : domains) {
                if (domain != null && (host.equals(domain) || host.endsWith("." + domain))) return true;
            }
        }
        return false;
    }

    /** True when there is nothing to play: no answer, or no wrapper link and no media files. */
    public static boolean isEmpty(Vast vast) {
        if (vast == null) return true;
        if (vast.wrapper && vast.innerVastLink != null) return false;
        return vast.vastAdv == null || ArrayUtils.isEmpty(vast.vastAdv.mediaFiles);
    }
}
