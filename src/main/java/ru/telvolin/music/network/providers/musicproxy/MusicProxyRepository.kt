package ru.telvolin.music.network.providers.musicproxy

/** Remembers when the music proxy last failed, so downloads can skip it for a while. */
interface MusicProxyRepository {
    fun notifyAboutFailure()
    fun wasFailureRecently(): Boolean
}
