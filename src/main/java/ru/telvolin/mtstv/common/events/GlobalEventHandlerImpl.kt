/*
 * Listens for maintenance-check events on the main thread, runs the maintenance status query on an
 * IO thread and, back on the main thread, opens the maintenance screen only when the status says
 * maintenance is on. Each running query is held in the shared container, so disposing it cancels
 * checks still in flight; failures are only logged.
 */
package ru.telvolin.mtstv.common.events

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.mtstv.common.MaintenanceScreen
import ru.telvolin.mtstv.huawei.api.domain.model.maintenance.CheckMaintenanceEvent
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase
import ru.terrakok.cicerone.Router
import timber.log.Timber

/**
 * App-wide EventBus subscriber, registered by TvApp for the whole process. When an API call reports
 * maintenance, it asks for the maintenance status and opens the maintenance screen.
 */
class GlobalEventHandlerImpl(
    val router: Router,
    private val getMaintenanceStatusUseCase: Lazy<GetMaintenanceStatusUseCase>
) : GlobalEventHandler {

    /** Disposed by TvApp.onTerminate. */
    val disposables = CompositeDisposable()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckMaintenance(event: CheckMaintenanceEvent) {
        // Declared before it is assigned so the doFinally lambda can find this subscription and
        // drop it from the container once the query ends or is disposed.
        var disposable: Disposable? = null
        disposable =
            getMaintenanceStatusUseCase.value.invoke()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable?.let { disposables.delete(it) } }
                .subscribe(
                    { status ->
                        if (status.isMaintenance) router.navigateTo(MaintenanceScreen(status.maintenanceMessage))
                    },
                    { Timber.e(it) }
                )
        // Kept in the container until doFinally removes it.
        disposables.add(disposable!!)
    }
}
