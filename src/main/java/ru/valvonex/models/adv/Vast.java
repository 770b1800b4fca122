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
        public String[] impressions;
        public String clickThrough;
        public String[] clickTrackings;
        /** Tracking urls by VAST event name (start, firstQuartile, midpoint, complete, pause ...). */
        public java.util.Map<String, String[]> events = new java.util.HashMap<>();
        public int durationSec;
        /** Seconds after which the ad may be skipped; -1 when it may not. */
        public int skipOffsetSec = -1;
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

    /**
     * The ad to play from the deepest VAST of a chain: a copy of the ad block's entry with the
     * creative's files, pixels, click and skip data. Null when there is no VAST.
     */
    public static Adv createAdvFromVastAdv(Vast vast, Adv baseAdv, VersionInfo versionInfo) {
        if (vast == null || baseAdv == null) {
            return null;
        }
        final Adv adv = ru.valvonex.mapping.Copier.cloneObject(baseAdv, Adv.class);
        adv.errorPixels = ArrayUtils.concat(adv.errorPixels, vast.errorPixels);
        if (vast.creativeId != null) {
            adv.adId = vast.creativeId;
        }
        adv.isGpmd = vast.isGpmd;
        if (vast.wrapper && isIma(versionInfo, vast.innerVastLink)) {
            adv.third_party_adv_xml_link = vast.innerVastLink;
        }
        final VastAdv vastAdv = vast.vastAdv;
        if (vastAdv == null) {
            return adv;
        }
        final java.util.List<ru.valvonex.models.files.MediaFile> files = new java.util.ArrayList<>();
        if (vastAdv.mediaFiles != null) {
            for (AdvMediaFile mediaFile : vastAdv.mediaFiles) {
                if (mediaFile.isVpaid) {
                    adv.mraidFile = mediaFile;
                    adv.mraidUrl = mediaFile.url;
                    adv.isVpaid = true;
                } else {
                    final String format = mediaFile.type != null && mediaFile.type.contains("mpegurl")
                            ? ru.valvonex.models.format.Hls.HIGH.getContentFormatName()
                            : ru.valvonex.models.format.Mp4.HIGH.getContentFormatName();
                    files.add(new ru.valvonex.models.files.MediaFile(mediaFile.url, format));
                }
            }
        }
        adv.files = files.toArray(new ru.valvonex.models.files.MediaFile[0]);
        if (vastAdv.durationSec > 0) {
            adv.duration = vastAdv.durationSec;
        }
        if (vastAdv.skipOffsetSec >= 0) {
            adv.can_skip = true;
            adv.skipOffset = vastAdv.skipOffsetSec;
        }
        if (vastAdv.clickThrough != null) {
            adv.link = vastAdv.clickThrough;
        }
        adv.clickTracking = ArrayUtils.concat(adv.clickTracking, vastAdv.clickTrackings);
        adv.px_audit = ArrayUtils.concat(adv.px_audit, vastAdv.impressions);
        adv.px_audits_25 = ArrayUtils.concat(adv.px_audits_25, vastAdv.events.get("firstQuartile"));
        adv.px_audits_50 = ArrayUtils.concat(adv.px_audits_50, vastAdv.events.get("midpoint"));
        adv.px_audits_75 = ArrayUtils.concat(adv.px_audits_75, vastAdv.events.get("thirdQuartile"));
        adv.px_audits_100 = ArrayUtils.concat(adv.px_audits_100, vastAdv.events.get("complete"));
        adv.pxVastAudit = vastAdv.events.get("start");
        adv.pxVastAuditAcceptInvitationLinear = vastAdv.events.get("acceptInvitationLinear");
        adv.pxVastAuditUnmute = vastAdv.events.get("unmute");
        adv.pxVastAuditMute = vastAdv.events.get("mute");
        adv.pxVastAuditCloseLinear = ArrayUtils.concat(vastAdv.events.get("closeLinear"), vastAdv.events.get("close"));
        adv.pxVastAuditSkip = vastAdv.events.get("skip");
        adv.pxVastAuditPause = vastAdv.events.get("pause");
        adv.pxVastAuditResume = vastAdv.events.get("resume");
        adv.pxVastAuditProgress = vastAdv.progressTrackings;
        return adv;
    }
}
