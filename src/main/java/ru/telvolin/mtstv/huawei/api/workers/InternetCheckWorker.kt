/*
 * Runs an internet check as a WorkManager job and, when the check completes, enqueues another
 * one-time run of itself after a delay in seconds. The runs form a chain with no periodic request.
 * The delay lives in the companion, so every worker instance in the process shares it.
 * restartInternetChecking cancels the tagged chain, resets the delay and starts a new run at once.
 * If a check fails, nothing is enqueued and the chain stops until it is restarted.
 */
package ru.telvolin.mtstv.huawei.api.workers

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import io.reactivex.rxkotlin.subscribeBy
import ru.elsavo.common_api.applyIoToIoSchedulers
import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import timber.log.Timber
import java.util.concurrent.TimeUnit

class InternetCheckWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams), KoinComponent {
    /**
     * Resolved from Koin on first use inside doWork, not at construction.
     */
    private val authRepo: InternetCheckerUseCase by lazy { getKoin().get<InternetCheckerUseCase>() }

    override fun doWork(): Result {
        // Only onComplete enqueues the next run, and it uses the interval read at that moment;
        // onError just logs.
        authRepo.check(null)
            .applyIoToIoSchedulers()
            .subscribeBy(
                onComplete = { scheduleWork(applicationContext, currentInterval) },
                onError = { Timber.tag("InternetWorker").d("checking failed $it") }
            )
        return Result.success()
    }

    companion object {
        /**
         * Initial value is 15 seconds in each new process; it is not persisted.
         */
        private var currentInterval = 15L

        // Enqueues the next check after the given delay in seconds.
        private fun scheduleWork(context: Context, delay: Long) {
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(
                OneTimeWorkRequestBuilder<InternetCheckWorker>()
                    .addTag("InternetCheck")
                    .setInitialDelay(delay, TimeUnit.SECONDS)
                    .build()
            )
        }

        /**
         * Affects only runs enqueued after this call; a request already waiting keeps its delay.
         */
        fun changeRunInterval(currentInterval: Long) {
            Timber.tag("InternetCheck").d("interval changed from ${this.currentInterval} to $currentInterval")
            this.currentInterval = currentInterval
        }

        /**
         * Cancelling first leaves one chain under the tag; the new request has no initial delay.
         */
        fun restartInternetChecking(context: Context) {
            currentInterval = 15L
            WorkManagerImpl.getInstance(context).let {
                it.cancelAllWorkByTag("InternetCheck")
                val uploadWorkRequest: WorkRequest = OneTimeWorkRequestBuilder<InternetCheckWorker>()
                    .addTag("InternetCheck")
                    .build()
                it.enqueue(uploadWorkRequest)
            }
        }
    }
}
