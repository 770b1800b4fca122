/*
 * Defines the closed set of AES-encrypted HLS formats, one shared instance per quality suffix,
 * each with content type HLS_AES; the private constructor allows no others.
 */
package ru.valvonex.models.format;

/** Formats of AES-encrypted HLS, one instance per quality. */
public final class HlsAes extends MediaFormat {

    public static final HlsAes LOW = new HlsAes("lo");
    public static final HlsAes HIGH = new HlsAes("hi");
    public static final HlsAes SUPER_HIGH = new HlsAes("SHQ");
    public static final HlsAes HD_720 = new HlsAes("HD720");
    public static final HlsAes HD_1080 = new HlsAes("HD1080");
    public static final HlsAes ULTRA_HD_4K = new HlsAes("UHD");
    public static final HlsAes ULTRA_HD_4K_HDR = new HlsAes("4KHDR");
    public static final HlsAes ULTRA_HD_4K_10_PLUS = new HlsAes("4KHDR10PLUS");
    public static final HlsAes ULTRA_HD_4K_DV = new HlsAes("4KDV");

    /**
     * HLS_AES is one of the types MediaFormat.isDrm checks, so names with its prefix count as DRM.
     */
    private HlsAes(final String suffix) {
        super(ContentType.HLS_AES, suffix);
    }
}
