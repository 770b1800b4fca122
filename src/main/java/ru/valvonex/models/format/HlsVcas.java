/*
 * Defines the closed set of VCAS-protected HLS formats, one shared instance per quality suffix,
 * each with content type HLS_VCAS; the private constructor allows no others.
 */
package ru.valvonex.models.format;

/** Formats of VCAS-protected HLS, one instance per quality. */
public final class HlsVcas extends MediaFormat {

    public static final HlsVcas LOW = new HlsVcas("lo");
    public static final HlsVcas HIGH = new HlsVcas("hi");
    public static final HlsVcas SUPER_HIGH = new HlsVcas("SHQ");
    public static final HlsVcas HD_720 = new HlsVcas("HD720");
    public static final HlsVcas HD_1080 = new HlsVcas("HD1080");
    public static final HlsVcas ULTRA_HD_4K = new HlsVcas("UHD");
    public static final HlsVcas ULTRA_HD_4K_HDR = new HlsVcas("4KHDR");
    public static final HlsVcas ULTRA_HD_4K_10_PLUS = new HlsVcas("4KHDR10PLUS");
    public static final HlsVcas ULTRA_HD_4K_DV = new HlsVcas("4KDV");

    /**
     * HLS_VCAS is one of the types MediaFormat.isDrm checks, so names with its prefix count as
     * DRM.
     */
    private HlsVcas(final String suffix) {
        super(ContentType.HLS_VCAS, suffix);
    }
}
