package ru.valvonex.models.format;

/** Formats of adaptive PlayReady-protected DASH, one instance per quality. */
public final class DashPlayreadyAdaptive extends BaseDash {

    public static final DashPlayreadyAdaptive ADAPTIVE = new DashPlayreadyAdaptive(null);

    private DashPlayreadyAdaptive(final String suffix) {
        super(ContentType.ADAPTIVE_PLAYREADY, suffix);
    }
}
