package ru.telvolin.music.common.media.queue;

/** Whether a queue being built plays its tracks in shuffled order. */
public enum Shuffle {
    ON,
    OFF
}
