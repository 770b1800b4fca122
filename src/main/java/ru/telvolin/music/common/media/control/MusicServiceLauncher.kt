package ru.telvolin.music.common.media.control

/** Keeps a foreground music service alive while the player plays (where the host has one). */
interface MusicServiceLauncher {
    fun start()
    fun stop()
}
