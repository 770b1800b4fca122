/*
 * Defines the closed set of PlayReady-protected DASH formats, one shared instance per quality
 * suffix, each with content type DASH_PLAYREADY; the private constructor allows no others.
 */
package ru.valvonex.models.format;

/** Formats of PlayReady-protected DASH, one instance per quality. */
public final class DashPlayready extends BaseDash {

    public static final DashPlayready LOW = new DashPlayready("lo");
    public static final DashPlayready HIGH = new DashPlayready("hi");
    public static final DashPlayready SUPER_HIGH = new DashPlayready("SHQ");
    public static final DashPlayready HD_720 = new DashPlayready("HD720");
    public static final DashPlayready HD_1080 = new DashPlayready("HD1080");
    public static final DashPlayready ULTRA_HD_4K = new DashPlayready("UHD");
    public static final DashPlayready ULTRA_HD_4K_HDR = new DashPlayready("4KHDR");
    public static final DashPlayready ULTRA_HD_4K_10_PLUS = new DashPlayready("4KHDR10PLUS");
    public static final DashPlayready ULTRA_HD_4K_DV = new DashPlayready("4KDV");

    /**
     * DASH_PLAYREADY is one of the types MediaFormat.isDashPlayready checks, so names with its
     * prefix also pass isDrm.
     */
    private DashPlayready(final String suffix) {
        super(ContentType.DASH_PLAYREADY, suffix);
    }
}
