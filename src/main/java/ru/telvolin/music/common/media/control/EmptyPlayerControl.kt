package ru.telvolin.music.common.media.control

/** The player control while no player is attached: restore steps have nothing to act on. */
object EmptyPlayerControl : PlayerControl {
    override fun seekTo(position: Float) = Unit
    override fun pause() = Unit
}
