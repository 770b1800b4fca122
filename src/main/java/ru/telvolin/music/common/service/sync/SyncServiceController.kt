/*
 * Schedules sync work through WorkManager, always with SyncWorker and an "action" input value. It
 * offers a periodic job gated on the latest user's state, a one-shot start, and a stop that
 * cancels all work tagged SyncWorker.TAG before queuing a stop request.
 */
package ru.telvolin.music.common.service.sync

import android.content.Context

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import ru.telvolin.music.common.di.ApplicationContext
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.di.MusicPlayerApplicationScope
import ru.telvolin.music.di.MusicPlayerComponentHolder

import timber.log.Timber

@MusicPlayerApplicationScope
open class SyncServiceController(
    private val userCenter: UserCenter,
    @ApplicationContext private val applicationContext: Context,
) {

    init {
        MusicPlayerComponentHolder.component.inject(this)
    }

    open fun startPeriodicSync() {
        userCenter.latestUser().let { user ->
            when {
                !user.authorized() -> {
                    Timber.d("skip sync, not authorized")
                }

                !user.serviceAvailable -> {
                    Timber.d("skip sync, service not available")
                }

                user.hostedUser -> {
                    Timber.d("skip sync, hosted user")
                }

                else -> {
                    val data = Data.Builder().putString("action", SyncWorker.ACTION_SYNC_START).build()
                    val constraints = Constraints.Builder()
                        .setRequiresBatteryNotLow(true)
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    // Runs every REPEAT_WORK_INTERVAL hours, within a flex window of
                    // FLEX_WORK_INTERVAL minutes at the end of each period, and only while online
                    // with battery not low.
                    val request = PeriodicWorkRequest
                        .Builder(
                            SyncWorker::class.java,
                            SyncWorker.REPEAT_WORK_INTERVAL,
                            TimeUnit.HOURS,
                            SyncWorker.FLEX_WORK_INTERVAL,
                            TimeUnit.MINUTES,
                        )
                        .setConstraints(constraints)
                        .addTag(SyncWorker.TAG)
                        .setInputData(data)
                        .build()
                    // REPLACE swaps out any schedule already stored under UNIQUE_WORK_NAME, so
                    // repeated calls keep one periodic job.
                    WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                        SyncWorker.UNIQUE_WORK_NAME,
                        ExistingPeriodicWorkPolicy.REPLACE,
                        request,
                    )
                    // Returning skips the failure notice, which is reached only when a guard
                    // rejected the user.
                    return
                }
            }
        }
        SyncServiceReceiver.notifyFailed()
    }

    open fun startSync() {
        startSync(applicationContext)
    }

    open fun stopSync() {
        with(WorkManager.getInstance(applicationContext)) {
            // Cancelling first keeps the stop request queued next from being cancelled too.
            // Periodic and one-time requests share this tag, so the periodic schedule is dropped
            // as well and needs startPeriodicSync again.
            cancelAllWorkByTag(SyncWorker.TAG)
            enqueue(
                OneTimeWorkRequest
                    .Builder(SyncWorker::class.java)
                    .addTag(SyncWorker.TAG)
                    .setInputData(Data.Builder().putString("action", SyncWorker.ACTION_SYNC_STOP).build())
                    .build()
            )
        }
    }

    private fun startSync(context: Context) {
        // A fixed unique name with REPLACE means a new start replaces any pending or running
        // one-time sync with a fresh one.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                SyncWorker.ACTION_SYNC_START + "OneTime",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest
                    .Builder(SyncWorker::class.java)
                    .addTag(SyncWorker.TAG)
                    .setInputData(Data.Builder().putString("action", SyncWorker.ACTION_SYNC_START).build())
                    .build()
            )
    }

}
