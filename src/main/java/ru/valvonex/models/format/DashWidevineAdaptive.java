package ru.valvonex.models.format;

/** Formats of adaptive Widevine-protected DASH, one instance per quality. */
public final class DashWidevineAdaptive extends BaseDash {

    public static final DashWidevineAdaptive ADAPTIVE = new DashWidevineAdaptive(null);

    private DashWidevineAdaptive(final String suffix) {
        super(ContentType.ADAPTIVE_WIDEVINE, suffix);
    }
}
