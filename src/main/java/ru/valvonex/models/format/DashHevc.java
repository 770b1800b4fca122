/*
 * Defines the closed set of HEVC DASH formats, one shared instance per quality suffix, all built
 * with content type DASH_HEVC; the private constructor allows no others.
 */
package ru.valvonex.models.format;

/** Formats of HEVC DASH, one instance per quality. */
public final class DashHevc extends BaseDash {

    public static final DashHevc LOW = new DashHevc("lo");
    public static final DashHevc HIGH = new DashHevc("hi");
    public static final DashHevc SUPER_HIGH = new DashHevc("SHQ");
    public static final DashHevc HD_720 = new DashHevc("HD720");
    public static final DashHevc HD_1080 = new DashHevc("HD1080");
    public static final DashHevc ULTRA_HD_4K = new DashHevc("UHD");
    public static final DashHevc ULTRA_HD_4K_HDR = new DashHevc("4KHDR");
    public static final DashHevc ULTRA_HD_4K_10_PLUS = new DashHevc("4KHDR10PLUS");
    public static final DashHevc ULTRA_HD_4K_DV = new DashHevc("4KDV");

    /**
     * DASH_HEVC is not among the types that MediaFormat.isDrm or isSingleBitrate check.
     */
    private DashHevc(final String suffix) {
        super(ContentType.DASH_HEVC, suffix);
    }
}
