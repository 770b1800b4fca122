/*
 * Contract for restoring saved playback from a memento, applied step by step through an attachable
 * player control.
 */
package ru.telvolin.music.common.media.control

import ru.telvolin.music.database.savedplayback.models.PlaybackMemento

interface PlaybackRestorer {
    fun restore(memento: PlaybackMemento)
    fun runNextRestoreAction()
    fun setPlayerControl(playerControl: PlayerControl)
    fun removePlayerControl()
}
