package ru.valvonex.models.format;

/** Subtitle file formats (SRT, WebVTT). */
public final class Subtitles extends ContentFormat {

    public static final Subtitles SRT = new Subtitles(ContentType.SRT);
    public static final Subtitles WEBVTT = new Subtitles(ContentType.WEBVTT);

    private Subtitles(final ContentType type) {
        super(type, null);
    }
}
