/*
 * Restores saved playback as a chain of steps run by runNextRestoreAction. The first call seeks to
 * the saved percentage, the second pauses, and any later call does nothing. restore only arms the
 * chain. EmptyPlayerControl stands in whenever no control is attached.
 */
package ru.telvolin.music.common.media.control

import ru.telvolin.music.database.savedplayback.models.PlaybackMemento

class PlaybackRestorerImpl : PlaybackRestorer {

    private var playerControl: PlayerControl = EmptyPlayerControl
    private var nextAction: () -> Unit = {}

    private fun restoreTrackPlayingPosition(playPercent: Float) {
        playerControl.seekTo(playPercent)
        // Queues the pause so that the next call stops playback at the restored position.
        nextAction = ::setOnPause
    }

    private fun setOnPause() {
        playerControl.pause()
        nextAction = {}
    }

    override fun setPlayerControl(playerControl: PlayerControl) {
        this.playerControl = playerControl
    }

    override fun removePlayerControl() {
        playerControl = EmptyPlayerControl
    }

    override fun restore(memento: PlaybackMemento) {
        // A zero or negative saved percentage clears the pending action, so no seek is
        // scheduled.
        nextAction = {}
        if (memento.playback.trackPlayingPrecent <= 0f) return

        val playingPrecent = memento.playback.trackPlayingPrecent

        nextAction = { restoreTrackPlayingPosition(playingPrecent) }
    }

    override fun runNextRestoreAction() {
        nextAction.invoke()
    }
}
