/*
 * Pairs a queue event with the player state that goes with it.
 */
package ru.telvolin.music.common.media.control

import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.queue.QueueEvent

data class PlaybackQueueEvent(
    val event: QueueEvent,
    val state: Player.State
)
