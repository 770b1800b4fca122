/*
 * Defines the closed set of Widevine-protected formats of fixed quality, one shared instance per
 * suffix, each with content type WIDEVINE. WidevineAdaptive uses the same type. The private
 * constructor allows no others.
 */
package ru.valvonex.models.format;

/** Formats of Widevine-protected stream, one instance per quality. */
public final class Widevine extends MediaFormat {

    public static final Widevine LOW = new Widevine("lo");
    public static final Widevine HIGH = new Widevine("hi");
    public static final Widevine SUPER_HIGH = new Widevine("SHQ");
    public static final Widevine HD_720 = new Widevine("HD720");
    public static final Widevine HD_1080 = new Widevine("HD1080");
    public static final Widevine ULTRA_HD_4K = new Widevine("UHD");
    public static final Widevine ULTRA_HD_4K_HDR = new Widevine("4KHDR");
    public static final Widevine ULTRA_HD_4K_10_PLUS = new Widevine("4KHDR10PLUS");
    public static final Widevine ULTRA_HD_4K_DV = new Widevine("4KDV");

    /**
     * WIDEVINE is one of the types MediaFormat.isDrm checks.
     */
    private Widevine(final String suffix) {
        super(ContentType.WIDEVINE, suffix);
    }
}
