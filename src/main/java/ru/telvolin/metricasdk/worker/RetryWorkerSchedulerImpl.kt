/*
 * Binds an Android context to the RetryWorkerScheduler contract, with no members of its own.
 */
package ru.telvolin.metricasdk.worker

import android.content.Context

class RetryWorkerSchedulerImpl(val context: Context): RetryWorkerScheduler {
}
