package ru.telvolin.mtstv.common.media.tv.analytics.media_scope

class AccumulatorAndCounter {
    var startedAt: Long? = null
    var value: Long? = null
    var counter: Long? = null

    /** Accumulate the value. Just entity with difference now - started.
     * Save to value */
    fun stop() {
        // Only a started interval counts. Clearing startedAt makes a second stop() without a new
        // start add nothing.
        startedAt?.let { started ->
            val differenceToStopNow = System.currentTimeMillis() - started
            value = value?.plus(differenceToStopNow) ?: differenceToStopNow
            counter = counter?.plus(1) ?: 1
            startedAt = null
        }
    }

    data class AccumulatorData(val duration: Long, val count: Long)
}
