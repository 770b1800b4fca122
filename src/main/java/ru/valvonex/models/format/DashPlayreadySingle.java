/*
 * Defines the closed set of single-bitrate PlayReady DASH formats, one shared instance per quality
 * suffix, each with content type SINGLE_BITRATE_PLAYREADY; the private constructor allows no
 * others.
 */
package ru.valvonex.models.format;

/** Formats of PlayReady-protected DASH of one bitrate, one instance per quality. */
public final class DashPlayreadySingle extends BaseDash {

    public static final DashPlayreadySingle LOW = new DashPlayreadySingle("lo");
    public static final DashPlayreadySingle HIGH = new DashPlayreadySingle("hi");
    public static final DashPlayreadySingle SUPER_HIGH = new DashPlayreadySingle("SHQ");
    public static final DashPlayreadySingle HD_720 = new DashPlayreadySingle("HD720");
    public static final DashPlayreadySingle HD_1080 = new DashPlayreadySingle("HD1080");
    public static final DashPlayreadySingle ULTRA_HD_4K = new DashPlayreadySingle("UHD");
    public static final DashPlayreadySingle ULTRA_HD_4K_HDR = new DashPlayreadySingle("4KHDR");
    public static final DashPlayreadySingle ULTRA_HD_4K_10_PLUS = new DashPlayreadySingle("4KHDR10PLUS");
    public static final DashPlayreadySingle ULTRA_HD_4K_DV = new DashPlayreadySingle("4KDV");

    /**
     * A name starting with the SINGLE_BITRATE_PLAYREADY prefix passes isDashPlayready and isDrm.
     * It also passes isSingleBitrate unless it contains the adaptive suffix.
     */
    private DashPlayreadySingle(final String suffix) {
        super(ContentType.SINGLE_BITRATE_PLAYREADY, suffix);
    }
}
