package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

/** A context with nothing more than its scope and card: loose tracks played from a page. */
public class ScopedPlaybackContext extends PlaybackContext {
    private static final long serialVersionUID = 1L;

    public ScopedPlaybackContext(@NonNull PlaybackScope scope, @NonNull Card card) {
        super(scope, card);
    }
}
