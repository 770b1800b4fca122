package ru.telvolin.music.common.media.control

/** For a host that plays music only inside its own screens: no service is started. */
object MusicServiceLauncherNullInstance : MusicServiceLauncher {
    override fun start() = Unit
    override fun stop() = Unit
}
