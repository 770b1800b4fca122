/*
 * Presents the FM stations of an FmRadioProvider as a fixed, read-only playback queue whose only
 * state is the current station index. Moves go through QueueValidator, which picks the next
 * playable position forward or backward; the index changes only when it returns a non-negative
 * position. Neighbour lookups read the provider's station list and give Playable.NONE past either
 * end. Edits to the list throw IllegalStateException, while shuffle, repeat, likes and dislikes
 * are ignored.
 */
package ru.telvolin.radio.media

import android.content.Context
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.RepeatMode
import ru.telvolin.music.common.media.context.PlaybackContext
import ru.telvolin.music.common.media.queue.PlaybackQueue
import ru.telvolin.music.common.media.queue.QueueValidator
import ru.telvolin.music.dislike.StatusDislikeTrack
import ru.telvolin.radio.fm.FmRadioProvider

class FmRadioPlaybackQueue (
    private val currentPlaybackContext : PlaybackContext ,
    private val fmRadioProvider : FmRadioProvider ,
    private val context : Context
) : PlaybackQueue {

    /**
     * Index into the provider's stations, starting at the first one. Any value passed to
     * setCurrentPlayablePosition is stored as is.
     */
    private var currentStationIteratingPosition : Int = 0

    override fun skip () : Int = skip(QueueValidator.Direction.FORWARD)

    private fun skip (direction : QueueValidator.Direction) : Int {
        // A fresh validator is made on each move and given this queue, asking for a step of 1 in
        // the chosen direction. A negative result means no move, and the position stays where it
        // was.
        val newPosition : Int = QueueValidator(context , this).skipPlayablePosition(direction , 1)

        if (newPosition >= 0) setCurrentPlayablePosition(newPosition)

        return newPosition
    }

    override fun cancel () = Unit

    override fun clear () = Unit

    override fun getCurrentPlayable () : Playable = fmRadioProvider[currentStationIteratingPosition]

    override fun getCurrentPlayablePosition () : Int = currentStationIteratingPosition

    override fun getCurrentTrackFlatPosition () : Int = currentStationIteratingPosition

    override fun getFullPlayables () : MutableList<Playable> = fmRadioProvider.toMutableList()

    /**
     * Example: at index 4 of 5 stations, index 5 is out of range, so pending is Playable.NONE. At
     * index 0, previous is NONE for the same reason.
     */
    override fun getPendingPlayable () : Playable = fmRadioProvider.stations.getOrElse(currentStationIteratingPosition + 1){ Playable.NONE }

    override fun getPlayable (position : Int) : Playable = fmRadioProvider[position]

    override fun getPlayables () : MutableList<Playable> = fmRadioProvider.toMutableList()

    override fun getPlaybackContext () : PlaybackContext = currentPlaybackContext

    override fun getPreviousPlayable () : Playable = fmRadioProvider.stations.getOrElse(currentStationIteratingPosition - 1){ Playable.NONE }

    override fun getRepeatMode () : RepeatMode = RepeatMode.NONE

    override fun getSecondPendingPlayable () : Playable = fmRadioProvider.stations.getOrElse(currentStationIteratingPosition + 2){ Playable.NONE }

    override fun getThirdPendingPlayable () : Playable = fmRadioProvider.stations.getOrElse(currentStationIteratingPosition + 3){ Playable.NONE }

    override fun isAvailableUnlimitedCountSkipPlayableWithoutSubscribe () : Boolean = true

    /**
     * Together with Int.MAX_VALUE from skippablePlayableCount, callers that check these values see
     * the station list as having no end.
     */
    override fun isLastPlayable () : Boolean = false

    override fun isShuffle () : Boolean = false

    override fun isShuffleSupported () : Boolean = false

    override fun isSingleSlotQueue () : Boolean = false

    override fun movePlayableTo (track : Int , to : Int) {
        throw IllegalStateException("Method movePlayableTo not available for ${FmRadioPlaybackQueue::class.simpleName}")

    }

    override fun playNext () : Int = skip()

    override fun rebuildQueueAfterToggleDislikeTrack (dislikeStatus : StatusDislikeTrack) = Unit

    override fun removePlayableAt (position : Int) {
        throw IllegalStateException("Method removePlayableAt not available for ${FmRadioPlaybackQueue::class.simpleName}")

    }

    /**
     * The new position is discarded, so rewind gives no sign of whether it moved.
     */
    override fun rewind () = skip(QueueValidator.Direction.BACKWARD).let{}

    override fun setCurrentPlayablePosition (position : Int) {
        currentStationIteratingPosition = position
    }

    override fun setLastPlayable (playable : Playable) {
        throw IllegalStateException("Method setPlayables not available for ${FmRadioPlaybackQueue::class.simpleName}")

    }

    override fun setNextPlayable (playable : Playable) {
        throw IllegalStateException("Method setPlayables not available for ${FmRadioPlaybackQueue::class.simpleName}")

    }

    override fun setPlayables (playables : List<Playable>? , position : Int) {
        throw IllegalStateException("Method setPlayables not available for ${FmRadioPlaybackQueue::class.simpleName}")

    }

    override fun setRepeatMode (mode : RepeatMode) = Unit

    override fun setShuffle (shuffle : Boolean) = Unit

    override fun skippablePlayableCount () : Int = Int.MAX_VALUE

    override fun toggleLikeTrack () = Unit
}
