package ru.elsavo.huawei_api.util

import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Spaces the requests of one kind: each scheduled request starts at least [minInterval] ms after
 * the previous one started; a request scheduled early waits (delayed subscription) for its slot.
 */
class HuaweiFlowControl(private val minInterval: Long) {
    private var nextStart = 0L

    fun <T : Any> scheduleRequest(request: Single<T>): Single<T> = Single.defer {
        val delay = synchronized(this) {
            val now = System.currentTimeMillis()
            val start = maxOf(now, nextStart)
            nextStart = start + minInterval
            start - now
        }
        if (delay > 0) request.delaySubscription(delay, TimeUnit.MILLISECONDS) else request
    }
}
