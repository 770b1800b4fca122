/*
 * The player operations the restorer needs: seek to a saved percentage and pause.
 */
package ru.telvolin.music.common.media.control

interface PlayerControl {
    fun seekTo(position: Float)
    fun pause()
}
