/*
 * Defines the closed set of Widevine-protected DASH formats, one shared instance per quality
 * suffix, each with content type DASH_WIDEVINE; the private constructor allows no others.
 */
package ru.valvonex.models.format;

/** Formats of Widevine-protected DASH, one instance per quality. */
public final class DashWidevine extends BaseDash {

    public static final DashWidevine LOW = new DashWidevine("lo");
    public static final DashWidevine HIGH = new DashWidevine("hi");
    public static final DashWidevine SUPER_HIGH = new DashWidevine("SHQ");
    public static final DashWidevine HD_720 = new DashWidevine("HD720");
    public static final DashWidevine HD_1080 = new DashWidevine("HD1080");
    public static final DashWidevine ULTRA_HD_4K = new DashWidevine("UHD");
    public static final DashWidevine ULTRA_HD_4K_HDR = new DashWidevine("4KHDR");
    public static final DashWidevine ULTRA_HD_4K_10_PLUS = new DashWidevine("4KHDR10PLUS");
    public static final DashWidevine ULTRA_HD_4K_DV = new DashWidevine("4KDV");

    /**
     * DASH_WIDEVINE is one of the types MediaFormat.isDashWidevine checks, so names with its
     * prefix also pass isDrm.
     */
    private DashWidevine(final String suffix) {
        super(ContentType.DASH_WIDEVINE, suffix);
    }
}
