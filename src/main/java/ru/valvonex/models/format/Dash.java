/*
 * Defines the closed set of plain DASH formats, one shared instance per quality suffix, all with
 * content type DASH; the private constructor stops any other instance.
 */
package ru.valvonex.models.format;

/** Formats of DASH, one instance per quality. */
public final class Dash extends BaseDash {

    /**
     * MediaFormat turns each non-null suffix into a quality through ContentQuality.fromSuffix.
     */
    public static final Dash LOW = new Dash("lo");
    public static final Dash HIGH = new Dash("hi");
    public static final Dash SUPER_HIGH = new Dash("SHQ");
    public static final Dash HD_720 = new Dash("HD720");
    public static final Dash HD_1080 = new Dash("HD1080");
    public static final Dash ULTRA_HD_4K = new Dash("UHD");
    public static final Dash ULTRA_HD_4K_HDR = new Dash("4KHDR");
    public static final Dash ULTRA_HD_4K_10_PLUS = new Dash("4KHDR10PLUS");
    public static final Dash ULTRA_HD_4K_DV = new Dash("4KDV");

    private Dash(final String suffix) {
        super(ContentType.DASH, suffix);
    }
}
