package ru.telvolin.feature_mts_music_impl.domain;

// Error when user doesn't have access to music
public final class NotSubscribedError extends MusicError {
    /**
     * Wraps the cause. The second super argument is always null here.
     */
    public NotSubscribedError(Throwable cause) {
        super(cause, null);
    }
}
