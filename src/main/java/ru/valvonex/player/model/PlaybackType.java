package ru.valvonex.player.model;

/** What is played: content or a trailer, each with or without subtitles. */
public enum PlaybackType {
    CONTENT,
    CONTENT_WITH_SUBTITLES,
    TRAILER,
    TRAILER_WITH_SUBTITLES;

    /** The same kind of playback with subtitles. */
    public PlaybackType getTypeWithSubtitles() {
        switch (this) {
            case CONTENT:
                return CONTENT_WITH_SUBTITLES;
            case TRAILER:
                return TRAILER_WITH_SUBTITLES;
            default:
                return this;
        }
    }
}
