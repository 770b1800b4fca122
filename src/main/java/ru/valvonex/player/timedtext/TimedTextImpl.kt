/*
 * Sorts the cues and keeps an array of their start times, so getAt can find the cue for a position
 * with a binary search instead of a linear scan.
 */
package ru.valvonex.player.timedtext

import ru.valvonex.utils.Assert

class TimedTextImpl(entries: MutableList<TimedTextEntry>) : TimedText {
    private final val mEntries: List<TimedTextEntry>
    private final val mIndex: LongArray

    init {
        Assert.assertNotNull(entries)
        // The caller's list is kept and sorted in place, so it shares its order with this object.
        mEntries = entries
        if (entries.size > 1) {
            entries.sort()
        }
        // Start times of the sorted entries, for binary search
        mIndex = LongArray(entries.size)
        for (i: Int in 0..<mIndex.size) {
            mIndex[i] = entries[i].startTime
        }
    }

    override fun getAt(time: Int): CharSequence {
        // A time of 0 or less is treated as not found, which gives i = -1 and an empty result.
        val mIndex: Int = if (time > 0) this.mIndex.binarySearch(time.toLong()) else -1
        val res: CharSequence
        if (mIndex < 0) {
            // The entry that starts right before the given time
            val i: Int = -mIndex - 2
            res = if (if (i >= 0 && i < this.mIndex.size) mEntries.get(i).endTime >= time else false) mEntries.get(i).text!! else ""
        } else {
            // An exact start-time match returns that cue's text; when several cues share a start,
            // the search may land on any of them.
            res = if (if (mIndex < this.mIndex.size) time >= mEntries.get(mIndex).startTime else false) mEntries.get(mIndex).text!! else ""
        }
        return res
    }
}
