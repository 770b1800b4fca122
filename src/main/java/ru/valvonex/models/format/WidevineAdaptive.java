package ru.valvonex.models.format;

/** Formats of adaptive Widevine-protected stream, one instance per quality. */
public final class WidevineAdaptive extends MediaFormat {

    public static final WidevineAdaptive ADAPTIVE = new WidevineAdaptive("ABR");

    private WidevineAdaptive(final String suffix) {
        super(ContentType.WIDEVINE, suffix);
    }
}
