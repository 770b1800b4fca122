/*
 * Defines the closed set of HEVC DASH formats with Dolby Digital sound, one shared instance per
 * quality suffix, each built with content type DASH_HEVC_DD and kept unique by the private
 * constructor.
 */
package ru.valvonex.models.format;

/** Formats of HEVC DASH with Dolby Digital, one instance per quality. */
public final class DashHevcDd extends BaseDash {

    public static final DashHevcDd LOW = new DashHevcDd("lo");
    public static final DashHevcDd HIGH = new DashHevcDd("hi");
    public static final DashHevcDd SUPER_HIGH = new DashHevcDd("SHQ");
    public static final DashHevcDd HD_720 = new DashHevcDd("HD720");
    public static final DashHevcDd HD_1080 = new DashHevcDd("HD1080");
    public static final DashHevcDd ULTRA_HD_4K = new DashHevcDd("UHD");
    public static final DashHevcDd ULTRA_HD_4K_HDR = new DashHevcDd("4KHDR");
    public static final DashHevcDd ULTRA_HD_4K_10_PLUS = new DashHevcDd("4KHDR10PLUS");
    public static final DashHevcDd ULTRA_HD_4K_DV = new DashHevcDd("4KDV");

    /**
     * The suffix becomes the quality via ContentQuality.fromSuffix in MediaFormat.
     */
    private DashHevcDd(final String suffix) {
        super(ContentType.DASH_HEVC_DD, suffix);
    }
}
