/*
 * Contract for an advertisement player: prepare one item, control its playback, release it.
 */
package ru.telvolin.music.common.media.player.advertisingplayer

import ru.telvolin.music.common.media.Playable

interface AdPlayer {

    fun isPlaying(): Boolean

    fun prepare(playable: Playable)

    fun play()

    fun pause()

    fun stop()

    fun release()
}
