/*
 * Casts the injected device management system to its stub type, which throws ClassCastException
 * for any other implementation, then subscribes to an already completed Completable, so reporting
 * finishes at once.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.parent_control

import io.reactivex.Completable
import ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystem
import ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystemStub
import ru.elsavo.common_api.dom.BaseUseCase

class ReportUpdateUseCase(private val dmsScenario: DeviceManagementSystem) : BaseUseCase() {

    fun reportUpdate(isSuccess: Boolean, isDelayedByUser: Boolean) {
        // Only the stub implementation is supported; it has nothing to report
        dmsScenario as DeviceManagementSystemStub
        val request = Completable.complete()

        request.subscribe()
    }
}
