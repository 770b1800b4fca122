/*
 * Sets the listener's buffering start, accumulated value and counter back to null and stamps the
 * current time as play start, so each new content starts its analytics fresh.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener

class TvOttPlayerViewPlayContent1 : Function1<TvStateListener, Unit> {
    override fun invoke(listener: TvStateListener) {
        val bufferAccumulatorAndCounter = listener.bufferAccumulatorAndCounter
        bufferAccumulatorAndCounter.startedAt = null
        bufferAccumulatorAndCounter.value = null
        bufferAccumulatorAndCounter.counter = null
        listener.playStartedAtMS = System.currentTimeMillis()
    }

    companion object {
        @JvmField val INSTANCE = TvOttPlayerViewPlayContent1()
    }
}
