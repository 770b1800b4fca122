/*
 * Bundles four small stream helpers, chosen by classId and exposed as shared instances in the
 * companion object: a Flowable timer in seconds, an error logger, an Observable timer in
 * milliseconds, and a delay-growth calculation.
 */
package ru.elsavo.common_api

import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class RetryDelayLambda(
    @JvmField
    public val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * Worked example for the growth branch: an input of 8 gives log2(8) = 3, so 3 * 100 + 8 = 308.
     * An input of 0 gives negative infinity, which converts to Long.MIN_VALUE.
     */
    override fun invoke(p0: Any?): Any? = when (classId) {
        0 -> Flowable.timer(p0 as Long, TimeUnit.SECONDS)
        1 -> {
            Timber.e(p0 as Throwable)
            Unit
        }
        2 -> Observable.timer(p0 as Long, TimeUnit.MILLISECONDS)
        else -> {
            // Adds a logarithmic growth term to the given delay
            val delay = (p0 as Number).toLong().toDouble()
            (Math.log(delay) / Math.log(2.0) * 100 + delay).toLong()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = RetryDelayLambda(0)

        @JvmField
        val LOG_ERROR = RetryDelayLambda(1)

        @JvmField
        val MILLIS_TIMER = RetryDelayLambda(2)

        @JvmField
        val GROWING_DELAY = RetryDelayLambda(3)
    }
}
