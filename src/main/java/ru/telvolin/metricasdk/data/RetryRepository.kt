package ru.telvolin.metricasdk.data

import ru.telvolin.metricasdk.data.entity.EventPackage

/** Events waiting for a retry. */
interface RetryRepository {
    suspend fun getRetryPackage(): EventPackage
    suspend fun removeRetryOverLimit()
}
