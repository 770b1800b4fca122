/*
 * Wraps a Throwable cause as a MusicError, passing null as second argument.
 */
package ru.telvolin.feature_mts_music_impl.domain;

public final class UnknownMusicError extends MusicError {
    public UnknownMusicError(Throwable cause) {
        super(cause, null);
    }
}
