/*
 * Defines the closed set of single-bitrate DASH formats, one shared instance per quality suffix,
 * each with content type SINGLE_BITRATE; the private constructor allows no others.
 */
package ru.valvonex.models.format;

/** Formats of DASH of one bitrate, one instance per quality. */
public final class DashSingle extends BaseDash {

    public static final DashSingle LOW = new DashSingle("lo");
    public static final DashSingle HIGH = new DashSingle("hi");
    public static final DashSingle SUPER_HIGH = new DashSingle("SHQ");
    public static final DashSingle HD_720 = new DashSingle("HD720");
    public static final DashSingle HD_1080 = new DashSingle("HD1080");
    public static final DashSingle ULTRA_HD_4K = new DashSingle("UHD");
    public static final DashSingle ULTRA_HD_4K_HDR = new DashSingle("4KHDR");
    public static final DashSingle ULTRA_HD_4K_10_PLUS = new DashSingle("4KHDR10PLUS");
    public static final DashSingle ULTRA_HD_4K_DV = new DashSingle("4KDV");

    /**
     * MediaFormat.isSingleBitrate accepts names with the SINGLE_BITRATE prefix unless they contain
     * the adaptive suffix; isDrm does not list this type.
     */
    private DashSingle(final String suffix) {
        super(ContentType.SINGLE_BITRATE, suffix);
    }
}
