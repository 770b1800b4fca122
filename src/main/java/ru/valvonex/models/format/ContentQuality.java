/*
 * Ranks video qualities from adaptive down to low, each with a frame size and the name suffixes
 * that identify it. fromFormatName picks the first constant, in declaration order, whose suffix
 * occurs anywhere in a format name. fromSuffix, by contrast, needs a whole, case-insensitive
 * match.
 */
package ru.valvonex.models.format;

public enum ContentQuality {
    /**
     * ADAPTIVE has width and height 0, so its frame size is 0 and isUhd is false for it.
     */
    ADAPTIVE(QualitySuffix.ADAPTIVE),
    ULTRA_HD_4K_DV(3840, 2160, QualitySuffix.ULTRA_HD_4K_DV),
    ULTRA_HD_4K_10_PLUS(3840, 2160, QualitySuffix.ULTRA_HD_4K_10_PLUS),
    ULTRA_HD_4K_HDR(3840, 2160, QualitySuffix.ULTRA_HD_4K_HDR),
    ULTRA_HD_4K(3840, 2160, QualitySuffix.ULTRA_HD_4K),
    HD_1080(1920, 1080, QualitySuffix.HD_1080),
    HD_720(1280, 720, QualitySuffix.HD_720, QualitySuffix.HD),
    SUPER_HIGH(1024, 576, QualitySuffix.SUPER_HIGH, QualitySuffix.SD),
    HIGH(768, 432, QualitySuffix.HIGH),
    LOW(512, 288, QualitySuffix.LOW);

    public final int Width;
    public final int Height;

    private final String[] mSuffixes;

    public static final class QualitySuffix {
        public static final String ADAPTIVE = "ABR";
        public static final String SUPER_HIGH = "SHQ";
        public static final String SD = "SD";
        public static final String ULTRA_HD_4K_DV = "4KDV";
        public static final String ULTRA_HD_4K_10_PLUS = "4KHDR10PLUS";
        public static final String ULTRA_HD_4K_HDR = "4KHDR";
        public static final String ULTRA_HD_4K = "UHD";
        public static final String HD_1080 = "HD1080";
        public static final String HD_720 = "HD720";
        public static final String HD = "HD";
        public static final String HIGH = "hi";
        public static final String LOW = "lo";
    }

    ContentQuality(final int width, final int height, final String... qualitySuffixes) {
        Width = width;
        Height = height;
        mSuffixes = qualitySuffixes == null ? new String[0] : qualitySuffixes;
    }

    ContentQuality(final String... qualitySuffixes) {
        Width = 0;
        Height = 0;
        mSuffixes = qualitySuffixes == null ? new String[0] : qualitySuffixes;
    }

    /**
     * Matching is by substring and case-sensitive, and declaration order settles overlaps:
     * 4KHDR10PLUS is tried before 4KHDR, and HD1080 before the bare HD. Example: "MP4-HD720" fails
     * every suffix up to HD_1080, then matches HD720 and yields HD_720.
     */
    public static ContentQuality fromFormatName(final String contentFormatName) {
        if ((contentFormatName == null) || (contentFormatName.length() == 0)) {
            return null;
        }
        for (ContentQuality quality : values()) {
            for (String suffix : quality.mSuffixes) {
                if (contentFormatName.contains(suffix)) {
                    return quality;
                }
            }
        }
        return null;
    }

    /**
     * Example: "SD" or "sd" returns SUPER_HIGH, and "HD" returns HD_720 since it is that
     * constant's second suffix.
     */
    public static ContentQuality fromSuffix(final String suffix) {
        if ((suffix == null) || (suffix.isEmpty())) {
            return null;
        }
        for (ContentQuality quality : values()) {
            for (String qSuffix : quality.mSuffixes) {
                if (suffix.equalsIgnoreCase(qSuffix)) {
                    return quality;
                }
            }
        }
        return null;
    }

    /**
     * Example: HD_1080 gives 1920 times 1080 = 2,073,600, the threshold isUhd compares against.
     */
    public int getFrameSize() {
        return Width * Height;
    }

    /**
     * Returns the first suffix in lower case, e.g. "hd720" for HD_720 or "shq" for SUPER_HIGH.
     * Every declared constant has at least one suffix, so null is not reached for them.
     */
    public String getSuffix() {
        return (mSuffixes.length > 0 ? mSuffixes[0].toLowerCase() : null);
    }

    public boolean isAuto() {
        return this == ADAPTIVE;
    }

    public boolean isHdr() {
        return this == ULTRA_HD_4K_HDR;
    }

    public boolean isUhd() {
        // True only for the four 3840 by 2160 constants, whose 8,294,400 pixels exceed the 1080p
        // frame.
        return getFrameSize() > ContentQuality.HD_1080.getFrameSize();
    }
}
