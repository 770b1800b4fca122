/*
 * Declares a WorkManager worker whose playbill update use case is resolved lazily from Koin's root
 * scope on first access in doWork.
 */
package ru.telvolin.mtstv.huawei.api.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.scope.get
import ru.telvolin.mtstv.huawei.api.domain.usecase.PlayBillUpdateUseCase

class PlaybillUpdateWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams), KoinComponent {
    private val playbillUpdateUsecase: PlayBillUpdateUseCase by lazy { getKoin().scopeRegistry.rootScope.get() }
    override fun doWork(): Result {
        playbillUpdateUsecase
        throw NullPointerException()
    }

    companion object
}
