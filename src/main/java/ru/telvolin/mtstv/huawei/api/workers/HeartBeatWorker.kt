/*
 * Keeps a heartbeat chain running through WorkManager. Each run asks HuaweiAuthUseCase for a
 * heartbeat and, whatever the outcome, enqueues the next one-time run after a delay.
 * restartHeartbeating starts a fresh chain whose first run carries isFirstTime = true. Runs
 * enqueued by scheduleWork carry no input data, so they read false. The delay comes from the
 * server's nextCallInterval on success and from the exception type on failure.
 */
package ru.telvolin.mtstv.huawei.api.workers

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import io.reactivex.rxkotlin.subscribeBy

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase

import timber.log.Timber

class HeartBeatWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams), KoinComponent {
    private val authUseCase: HuaweiAuthUseCase by inject()

    companion object {
        fun restartHeartbeating(workManager: WorkManager) {
            // Pending delayed runs of the previous chain are cancelled before the new first run is
            // queued.
            workManager.cancelAllWorkByTag("HeartBeatWork")
            val data = Data.Builder().putBoolean("isFirstTime", true).build()
            workManager.enqueue(
                OneTimeWorkRequest.Builder(HeartBeatWorker::class.java)
                    .addTag("HeartBeatWork")
                    .setInputData(data)
                    .build()
            )
        }

        private fun scheduleWork(context: Context, delay: Long) {
            Timber.tag("HBR").d("Next HBR interval $delay")
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(HeartBeatWorker::class.java)
                    .addTag("HeartBeatWork")
                    .setInitialDelay(delay, TimeUnit.SECONDS)
                    .build()
            )
        }
    }

    override fun doWork(): Result {
        val isFirstTime = inputData.getBoolean("isFirstTime", false)
        Timber.tag("HBR").d("onRunWork")
        Timber.tag("HBR").d("isFirstTime $isFirstTime")
        // doWork reports success as soon as it subscribes, so WorkManager never retries. The next
        // run is queued from these callbacks when the request finishes.
        authUseCase.requestHeartBeat(isFirstTime).subscribeBy(
            onError = {
                // Network failures retry sooner than other errors
                val interval = when (it) {
                    is UnknownHostException,
                    is ConnectException,
                    is SocketTimeoutException -> 30L
                    else -> 900L
                }
                scheduleWork(applicationContext, interval)
                it.printStackTrace()
            },
            onSuccess = {
                scheduleWork(applicationContext, it.nextCallInterval ?: 900L)
            }
        )
        return Result.success()
    }
}
