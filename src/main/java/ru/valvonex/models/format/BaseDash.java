package ru.valvonex.models.format;

/** The DASH formats (single-bitrate, adaptive, HEVC, protected): played from an MPD manifest. */
public abstract class BaseDash extends MediaFormat {
    protected BaseDash(final ContentType type, final String suffix) {
        super(type, suffix);
    }
}
