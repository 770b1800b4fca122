/*
 * Defines the closed set of single-bitrate Widevine DASH formats, one shared instance per quality
 * suffix, each with content type SINGLE_BITRATE_WIDEVINE; the private constructor allows no
 * others.
 */
package ru.valvonex.models.format;

/** Formats of Widevine-protected DASH of one bitrate, one instance per quality. */
public final class DashWidevineSingle extends BaseDash {

    public static final DashWidevineSingle LOW = new DashWidevineSingle("lo");
    public static final DashWidevineSingle HIGH = new DashWidevineSingle("hi");
    public static final DashWidevineSingle SUPER_HIGH = new DashWidevineSingle("SHQ");
    public static final DashWidevineSingle HD_720 = new DashWidevineSingle("HD720");
    public static final DashWidevineSingle HD_1080 = new DashWidevineSingle("HD1080");
    public static final DashWidevineSingle ULTRA_HD_4K = new DashWidevineSingle("UHD");
    public static final DashWidevineSingle ULTRA_HD_4K_HDR = new DashWidevineSingle("4KHDR");
    public static final DashWidevineSingle ULTRA_HD_4K_10_PLUS = new DashWidevineSingle("4KHDR10PLUS");
    public static final DashWidevineSingle ULTRA_HD_4K_DV = new DashWidevineSingle("4KDV");

    /**
     * A name starting with the SINGLE_BITRATE_WIDEVINE prefix passes isDashWidevine and isDrm. It
     * also passes isSingleBitrate unless it contains the adaptive suffix.
     */
    private DashWidevineSingle(final String suffix) {
        super(ContentType.SINGLE_BITRATE_WIDEVINE, suffix);
    }
}
