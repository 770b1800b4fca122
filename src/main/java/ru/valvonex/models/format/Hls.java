/*
 * Defines the closed set of HLS formats without DRM, one shared instance per quality suffix, each
 * with content type HLS_NODRM; the private constructor allows no others.
 */
package ru.valvonex.models.format;

/** Formats of HLS without DRM, one instance per quality. */
public final class Hls extends MediaFormat {

    public static final Hls LOW = new Hls("lo");
    public static final Hls HIGH = new Hls("hi");
    public static final Hls SUPER_HIGH = new Hls("SHQ");
    public static final Hls HD_720 = new Hls("HD720");
    public static final Hls HD_1080 = new Hls("HD1080");
    public static final Hls ULTRA_HD_4K = new Hls("UHD");
    public static final Hls ULTRA_HD_4K_HDR = new Hls("4KHDR");
    public static final Hls ULTRA_HD_4K_10_PLUS = new Hls("4KHDR10PLUS");
    public static final Hls ULTRA_HD_4K_DV = new Hls("4KDV");

    /**
     * HLS_NODRM is not among the types MediaFormat.isDrm checks.
     */
    private Hls(final String suffix) {
        super(ContentType.HLS_NODRM, suffix);
    }
}
