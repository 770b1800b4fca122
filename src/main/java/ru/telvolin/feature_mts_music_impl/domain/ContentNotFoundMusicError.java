package ru.telvolin.feature_mts_music_impl.domain;

// Error when content not found
public final class ContentNotFoundMusicError extends MusicError {
    /**
     * Wraps the cause. The second super argument is always null here.
     */
    public ContentNotFoundMusicError(Throwable cause) {
        super(cause, null);
    }
}
