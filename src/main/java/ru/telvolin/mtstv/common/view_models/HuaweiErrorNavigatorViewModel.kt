/*
 * Turns EventBus error events into navigation on the main thread. A device-limit event starts a
 * new chain at the device-limit screen. A Huawei exception first queries the maintenance status,
 * then opens either the maintenance screen or the error screen built from the exception. A third
 * event sets a flag that makes both handlers return early. onCleared unregisters the view model
 * from the default EventBus.
 */
package ru.telvolin.mtstv.common.view_models

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.mtstv.common.DeviceLimitScreen
import ru.telvolin.mtstv.common.HuaweiErrorActivityScreen
import ru.telvolin.mtstv.common.MaintenanceScreen
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.interceptor.DevicesLimitEvent
import ru.telvolin.mtstv.huawei.api.data.interceptor.EventBusErrorHandlingEvent
import ru.telvolin.mtstv.huawei.api.data.interceptor.HuaweiExceptionEvent
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase

class HuaweiErrorNavigatorViewModel(
    private val maintenanceUseCase: GetMaintenanceStatusUseCase,
) : RxViewModel() {

    /**
     * Starts false, so events are handled. It keeps whatever value the latest
     * EventBusErrorHandlingEvent gave it.
     */
    private var ignoreEventBusErrorHandling = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DevicesLimitEvent) {
        if (ignoreEventBusErrorHandling) return
        router.newChain(DeviceLimitScreen(event.authLimit))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusErrorHandlingEvent) {
        ignoreEventBusErrorHandling = event.ignoreErrorHandling
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HuaweiExceptionEvent) {
        if (ignoreEventBusErrorHandling) return

        // The subscription is added to disposables, so it is disposed together with the view
        // model.
        disposables.add(
            maintenanceUseCase()
                .subscribe({
                    if (it.isMaintenance) router.navigateTo(MaintenanceScreen(it.maintenanceMessage))
                    else router.navigateTo(HuaweiErrorActivityScreen(
                        event.huaweiException.code,
                        event.huaweiException.title,
                        event.huaweiException.description.orEmpty()
                    ))
                },
                    {
                        // If the maintenance query fails, the same error screen as in the
                        // non-maintenance case is shown, so the exception still reaches the user.
                        router.navigateTo(HuaweiErrorActivityScreen(
                            event.huaweiException.code,
                            event.huaweiException.title,
                            event.huaweiException.description.orEmpty()
                        ))
                    })
        )
    }

    override fun onCleared() {
        // Unregistering here stops EventBus from delivering events to a view model that has been
        // cleared.
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

}
