/*
 * Holds one subtitle cue: a start time, an end time or UNDEFINED_END_TIME, and non-empty text,
 * with an ordering by start time and then by end time.
 */
package ru.valvonex.player.timedtext

import ru.valvonex.utils.Assert

 class TimedTextEntry(startTime: Long, endTime: Long, text: CharSequence?) : Comparable<TimedTextEntry> {
    @JvmField
    val startTime: Long
    @JvmField
    val endTime: Long
    @JvmField
    val text: CharSequence?

    init {
        // Asserts that the start is at least 0, the end is after the start or undefined, and the
        // text is not empty.
        Assert.assertTrue(startTime >= 0)
        Assert.assertTrue(endTime > startTime || endTime == UNDEFINED_END_TIME)
        Assert.assertFalse(text == null || text.length == 0)
        this.startTime = startTime
        this.endTime = endTime
        this.text = text
    }

    // Entries without an end time sort after those with one
    override fun compareTo(other: TimedTextEntry): Int {
        if (startTime != other.startTime) {
            return if (startTime < other.startTime) -1 else 1
        }
        if (endTime == other.endTime) {
            return 0
        }
        // With the same start, an end of 5000 sorts before an end of 8000, and either sorts before
        // an undefined end.
        return if (endTime == UNDEFINED_END_TIME || (other.endTime != UNDEFINED_END_TIME && endTime >= other.endTime)) 1 else -1
    }

    companion object {
        const val UNDEFINED_END_TIME: Long = -1L
    }
}
