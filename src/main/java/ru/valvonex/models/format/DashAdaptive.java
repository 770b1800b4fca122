package ru.valvonex.models.format;

/** Formats of adaptive DASH, one instance per quality. */
public final class DashAdaptive extends BaseDash {

    public static final DashAdaptive ADAPTIVE = new DashAdaptive(null);

    private DashAdaptive(final String suffix) {
        super(ContentType.ADAPTIVE, suffix);
    }
}
