package ru.valvonex.models.format;

/**
 * A playable content format (DASH, HLS, MP4 ..., with or without DRM) of one quality. Instances are
 * created by the format classes and found by name through {@link ContentFormat#fromName}.
 */
public abstract class MediaFormat extends ContentFormat {

    private final ContentType mType;
    private final ContentQuality mQuality;
    /** Same as getQuality(). */
    public final ContentQuality Quality;

    protected MediaFormat(final ContentType type, final String suffix) {
        super(type, suffix);
        mType = type;
        mQuality = suffix == null ? ContentQuality.fromFormatName(type.Prefix) : ContentQuality.fromSuffix(suffix);
        Quality = mQuality;
    }

    public ContentType getContentType() {
        return mType;
    }

    /** Quality of the format, null when unknown (adaptive formats give ADAPTIVE). */
    public ContentQuality getQuality() {
        return mQuality;
    }

    public boolean isUhd() {
        return mQuality != null && mQuality.isUhd();
    }

    public boolean isHdr() {
        return mQuality != null && (mQuality.isHdr() || mQuality == ContentQuality.ULTRA_HD_4K_10_PLUS
                || mQuality == ContentQuality.ULTRA_HD_4K_DV);
    }

    /** The media format of that name, or null when the name is unknown or not a media format. */
    public static MediaFormat fromName(final String name) {
        final ContentFormat format = ContentFormat.fromName(name);
        return format instanceof MediaFormat ? (MediaFormat) format : null;
    }

    private static boolean startsWith(String name, ContentType... types) {
        if (name == null) return false;
        for (ContentType type : types) {
            if (type.Prefix != null && name.startsWith(type.Prefix)) return true;
        }
        return false;
    }

    public static boolean isAdaptive(final String name) {
        return name != null && name.contains(ContentQuality.QualitySuffix.ADAPTIVE);
    }

    public static boolean isSingleBitrate(final String name) {
        return !isAdaptive(name) && startsWith(name, ContentType.SINGLE_BITRATE, ContentType.SINGLE_BITRATE_WIDEVINE,
                ContentType.SINGLE_BITRATE_PLAYREADY);
    }

    public static boolean isDashWidevine(final String name) {
        return startsWith(name, ContentType.DASH_WIDEVINE, ContentType.SINGLE_BITRATE_WIDEVINE, ContentType.ADAPTIVE_WIDEVINE);
    }

    public static boolean isDashPlayready(final String name) {
        return startsWith(name, ContentType.DASH_PLAYREADY, ContentType.SINGLE_BITRATE_PLAYREADY, ContentType.ADAPTIVE_PLAYREADY);
    }

    public static boolean isDrm(final String name) {
        return isDashWidevine(name) || isDashPlayready(name)
                || startsWith(name, ContentType.WIDEVINE, ContentType.HLS_VCAS, ContentType.HLS_AES);
    }

    public static boolean isMp4(final String name) {
        return startsWith(name, ContentType.MP4);
    }
}
