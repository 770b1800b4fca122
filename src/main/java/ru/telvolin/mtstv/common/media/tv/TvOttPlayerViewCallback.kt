/*
 * Routes one value to the player view according to a fixed classId. With 0 it sets buffering, with
 * 1 it handles a maintenance status, with 2 it sends a NeedInternetCheckError whatever the input,
 * and with any other value it treats the input as an error.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.common.MaintenanceScreen
import ru.telvolin.mtstv.huawei.api.domain.model.MaintenanceStatus
import timber.log.Timber

// One callback type shared by several subscriptions; classId selects the behaviour
class TvOttPlayerViewCallback(
    private val view: TvOttPlayerView,
    private val classId: Int
) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (classId) {
            0 -> view.showBuffering(t as Boolean?)
            1 -> {
                val status = t as MaintenanceStatus
                // Maintenance opens its screen; a status without maintenance makes the listeners
                // check the internet.
                if (status.isMaintenance) {
                    view.router.navigateTo(MaintenanceScreen(status.maintenanceMessage))
                } else {
                    view.notifyTvStateListenersWithError(TvOttPlayerView.NeedInternetCheckError())
                }
            }
            2 -> view.notifyTvStateListenersWithError(TvOttPlayerView.NeedInternetCheckError())
            else -> {
                // Any classId other than 0, 1 and 2 casts its input to Throwable, logs it and
                // passes it to the listeners.
                val e = t as Throwable
                Timber.e(e)
                view.notifyTvStateListenersWithError(e)
            }
        }
    }
}
