package ru.telvolin.music.common.media.audiosession

/** The audio session the music currently plays in, if any. */
interface AudioSessionHolder {
    fun audioSessionId(): Int?
}
