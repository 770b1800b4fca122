/*
 * Defines the closed set of progressive MP4 formats, one shared instance per quality suffix, each
 * with content type MP4; the private constructor allows no others.
 */
package ru.valvonex.models.format;

/** Formats of progressive MP4, one instance per quality. */
public final class Mp4 extends MediaFormat {

    public static final Mp4 LOW = new Mp4("lo");
    public static final Mp4 HIGH = new Mp4("hi");
    public static final Mp4 SUPER_HIGH = new Mp4("SHQ");
    public static final Mp4 HD_720 = new Mp4("HD720");
    public static final Mp4 HD_1080 = new Mp4("HD1080");
    public static final Mp4 ULTRA_HD_4K = new Mp4("UHD");
    public static final Mp4 ULTRA_HD_4K_HDR = new Mp4("4KHDR");
    public static final Mp4 ULTRA_HD_4K_10_PLUS = new Mp4("4KHDR10PLUS");
    public static final Mp4 ULTRA_HD_4K_DV = new Mp4("4KDV");

    /**
     * MediaFormat.isMp4 accepts names starting with the MP4 type's prefix.
     */
    private Mp4(final String suffix) {
        super(ContentType.MP4, suffix);
    }
}
