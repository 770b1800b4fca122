/*
 * Keeps two lists over the same playables: full in the order the queue was built, and order in the
 * order it plays, which differs only while shuffled; position always indexes order. Moves ask
 * QueueValidator for the next playable position, and QueueValidator reads this queue back through
 * getPlayables, getCurrentPlayablePosition and getRepeatMode. Edits keep both lists in step, and
 * positions are found again with indexOf, which matches the first equal playable. Most members
 * lock the instance, but the neighbour getters and the repeat and shuffle getters and
 * setRepeatMode do not.
 */
package ru.telvolin.music.common.media.queue

import android.content.Context
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.RepeatMode
import ru.telvolin.music.common.media.context.PlaybackContext
import ru.telvolin.music.dislike.StatusDislikeTrack

/**
 * A queue over a fixed list of playables (an album, a playlist, an artist's or the user's tracks).
 * With shuffle on, the play order is a shuffled copy of the built order that begins with the
 * playable that was current; turning shuffle off goes back to the built order at that playable.
 */
class CommonPlaybackQueue(
    private val context: Context,
    private val playbackContext: PlaybackContext,
    playables: List<Playable>,
    startPosition: Int,
    shuffle: Boolean,
) : PlaybackQueue {

    private val full: MutableList<Playable> = playables.toMutableList()
    /**
     * A separate copy, so that shuffling or moving entries in order leaves full as built.
     */
    private var order: MutableList<Playable> = full.toMutableList()
    /**
     * For example, a start of 7 over 5 playables gives 4, a negative start gives 0, and an empty
     * list gives 0.
     */
    private var position: Int = if (full.isEmpty()) 0 else startPosition.coerceIn(0, full.size - 1)
    /**
     * Starts false so that setShuffle(true) in init is not skipped by its early return.
     */
    private var shuffled: Boolean = false
    private var repeatMode: RepeatMode = RepeatMode.NONE

    /**
     * This runs after the fields above are set, so setShuffle sees the lists and position already
     * filled.
     */
    init {
        if (shuffle) setShuffle(true)
    }

    @Synchronized
    override fun skip(): Int = move(QueueValidator.Direction.FORWARD)

    /** A track that ends plays again when the queue repeats it. */
    @Synchronized
    override fun playNext(): Int =
        if (repeatMode == RepeatMode.ONE && currentPlayable.isNotNone()) position else skip()

    @Synchronized
    override fun rewind() {
        move(QueueValidator.Direction.BACKWARD)
    }

    private fun move(direction: QueueValidator.Direction): Int {
        // Steps one playable on, skipping unplayable ones; the result is -1 when none can be
        // reached.
        val newPosition = QueueValidator(context, this).skipPlayablePosition(direction, 1)
        // On -1 the position stays put, and the caller still gets -1.
        if (newPosition >= 0) position = newPosition
        return newPosition
    }

    override fun cancel() = Unit

    @Synchronized
    override fun clear() {
        full.clear()
        order.clear()
        position = 0
    }

    /**
     * Out of range, including an empty queue, gives Playable.NONE rather than throwing.
     */
    @Synchronized
    override fun getCurrentPlayable(): Playable = getPlayable(position)

    @Synchronized
    override fun getCurrentPlayablePosition(): Int = position

    @Synchronized
    override fun setCurrentPlayablePosition(position: Int) {
        if (position in order.indices) this.position = position
    }

    /**
     * Gives -1 when the current playable is NONE or is not in full.
     */
    @Synchronized
    override fun getCurrentTrackFlatPosition(): Int = full.indexOf(currentPlayable)

    @Synchronized
    override fun getFullPlayables(): MutableList<Playable> = full.toMutableList()

    @Synchronized
    override fun getPlayables(): MutableList<Playable> = order.toMutableList()

    @Synchronized
    override fun getPlayable(position: Int): Playable = order.getOrElse(position) { Playable.NONE }

    /**
     * At the ends these give Playable.NONE, for example position - 1 when standing at 0.
     */
    override fun getPreviousPlayable(): Playable = getPlayable(position - 1)

    override fun getPendingPlayable(): Playable = getPlayable(position + 1)

    override fun getSecondPendingPlayable(): Playable = getPlayable(position + 2)

    override fun getThirdPendingPlayable(): Playable = getPlayable(position + 3)

    override fun getPlaybackContext(): PlaybackContext = playbackContext

    override fun getRepeatMode(): RepeatMode = repeatMode

    override fun setRepeatMode(mode: RepeatMode) {
        repeatMode = mode
    }

    override fun isShuffle(): Boolean = shuffled

    override fun isShuffleSupported(): Boolean = full.size > 1

    @Synchronized
    override fun setShuffle(shuffle: Boolean) {
        if (shuffle == shuffled) return
        val current = currentPlayable
        // With full [A,B,C,D] and C current, shuffling gives C followed by A, B and D in random
        // order, so position becomes 0. Turning shuffle off gives back [A,B,C,D] with position 2.
        order = if (shuffle) {
            (full - current).shuffled().toMutableList().apply { if (current.isNotNone()) add(0, current) }
        } else {
            full.toMutableList()
        }
        // A NONE current is not found (-1), so the position falls back to 0.
        position = order.indexOf(current).coerceAtLeast(0)
        shuffled = shuffle
        playbackContext.isShuffle = shuffle
    }

    /**
     * Also true on an empty queue, since 0 >= -1.
     */
    @Synchronized
    override fun isLastPlayable(): Boolean = position >= order.size - 1

    override fun isSingleSlotQueue(): Boolean = full.size <= 1

    override fun isAvailableUnlimitedCountSkipPlayableWithoutSubscribe(): Boolean = true

    override fun skippablePlayableCount(): Int = Int.MAX_VALUE

    @Synchronized
    override fun movePlayableTo(track: Int, to: Int) {
        if (track !in order.indices || to !in order.indices) return
        val current = currentPlayable
        // With [A,B,C,D], moving 0 to 2 takes A out ([B,C,D]) and puts it at 2, giving [B,C,A,D].
        // The position then follows the current playable.
        order.add(to, order.removeAt(track))
        // Only when not shuffled do the same indices mean the same playables in both lists.
        if (!shuffled) full.add(to, full.removeAt(track))
        position = order.indexOf(current)
    }

    @Synchronized
    override fun removePlayableAt(position: Int) {
        if (position !in order.indices) return
        full.remove(order.removeAt(position))
        // Removing before the current one shifts it back by 1, for example 3 becomes 2. Removing
        // the current last one, say 4 of 5, moves to 3. Removing the current one mid-queue keeps
        // the index, so the next playable stands there.
        if (position < this.position || this.position >= order.size) this.position = (this.position - 1).coerceAtLeast(0)
    }

    @Synchronized
    override fun setPlayables(playables: List<Playable>?, position: Int) {
        full.clear()
        full.addAll(playables.orEmpty())
        order = full.toMutableList()
        shuffled = false
        this.position = if (full.isEmpty()) 0 else position.coerceIn(0, full.size - 1)
    }

    @Synchronized
    override fun setNextPlayable(playable: Playable) {
        // Into an empty queue the playable goes first; otherwise it goes right after the current
        // one.
        val at = if (order.isEmpty()) 0 else position + 1
        order.add(at, playable)
        // If the current one is not in full, indexOf gives -1, so the insert lands at 0.
        full.add((full.indexOf(currentPlayable) + 1).coerceAtMost(full.size), playable)
    }

    @Synchronized
    override fun setLastPlayable(playable: Playable) {
        order.add(playable)
        full.add(playable)
    }

    /** A like changes nothing in a fixed list. */
    override fun toggleLikeTrack() = Unit

    /** The disliked current track leaves the queue; the position then stands on the one after it. */
    @Synchronized
    override fun rebuildQueueAfterToggleDislikeTrack(dislikeStatus: StatusDislikeTrack) {
        if (dislikeStatus == StatusDislikeTrack.Disliked && order.isNotEmpty()) {
            full.remove(order.removeAt(position))
            // If the removed track was last, the position moves to the new last one, or to 0 when
            // the queue is now empty.
            if (position >= order.size) position = (order.size - 1).coerceAtLeast(0)
        }
    }
}
