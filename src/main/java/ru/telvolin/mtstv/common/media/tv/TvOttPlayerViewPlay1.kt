/*
 * Holds twelve small callbacks in one class, where classId picks the behaviour, and the companion
 * keeps one shared instance of each. The generic invoke casts its argument to the type that
 * variant expects, so any other type throws ClassCastException.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener
import ru.telvolin.mtstv.huawei.api.data.entity.report.PlayChannelEntity
import timber.log.Timber

class TvOttPlayerViewPlay1(private val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (classId) {
        0, 7, 8, 9 -> invoke(p1 as TvStateListener)
        // Variants 1 to 3 map a play-channel entity to its play URL.
        1, 2, 3 -> invoke(p1 as PlayChannelEntity)
        4, 5, 6, 10 -> {
            val error = p1 as Throwable
            // Only variants 5 and 6 log the error, the others swallow it
            if (classId == 5 || classId == 6) {
                Timber.e(error)
            }
            Unit
        }
        else -> {
            p1 as TvPlayerState
            Unit
        }
    }

    fun invoke(entity: PlayChannelEntity): String = entity.playURL

    fun invoke(listener: TvStateListener) {
        when (classId) {
            0 -> listener.onPlayerResume()
            // Variant 7 records when initial buffering began; variant 9 falls through to pause.
            7 -> listener.initialBufferingStartedAtMS = System.currentTimeMillis()
            8 -> listener.onPlayerStreamReady()
            else -> listener.onPlayerPause()
        }
    }

    companion object {
        @JvmField val `INSTANCE$1` = TvOttPlayerViewPlay1(1)
        @JvmField val `INSTANCE$2` = TvOttPlayerViewPlay1(2)
        @JvmField val `INSTANCE$3` = TvOttPlayerViewPlay1(3)
        @JvmField val `INSTANCE$4` = TvOttPlayerViewPlay1(4)
        @JvmField val `INSTANCE$5` = TvOttPlayerViewPlay1(5)
        @JvmField val `INSTANCE$6` = TvOttPlayerViewPlay1(6)
        @JvmField val `INSTANCE$7` = TvOttPlayerViewPlay1(7)
        @JvmField val `INSTANCE$8` = TvOttPlayerViewPlay1(8)
        @JvmField val `INSTANCE$9` = TvOttPlayerViewPlay1(9)
        @JvmField val INSTANCE = TvOttPlayerViewPlay1(0)
        @JvmField val `INSTANCE$10` = TvOttPlayerViewPlay1(10)
        @JvmField val `INSTANCE$11` = TvOttPlayerViewPlay1(11)
    }
}
