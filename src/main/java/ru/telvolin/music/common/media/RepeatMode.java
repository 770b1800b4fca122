package ru.telvolin.music.common.media;

/**
 * How a playback queue goes on past its ends: NONE stops after the last playable, ALL starts the
 * queue over, ONE plays the current playable again.
 */
public enum RepeatMode {
    NONE,
    ALL,
    ONE
}
