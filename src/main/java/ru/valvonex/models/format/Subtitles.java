package ru.valvonex.models.format;

/** Subtitle file formats (SRT, WebVTT). */
public final class Subtitles extends ContentFormat {

    public static final Subtitles SRT = new Subtitles(ContentType.SRT);
    public static final Subtitles WEBVTT = new Subtitles(ContentType.WEBVTT);

    /** The subtitle format of that name, or null. */
    public static Subtitles fromName(final String name) {
        final ContentFormat format = ContentFormat.fromName(name);
        return format instanceof Subtitles ? (Subtitles) format : null;
    }

    private Subtitles(final ContentType type) {
        super(type, null);
    }
}
