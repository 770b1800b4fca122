/*
 * Narrows the device management event stream to ShouldUpdateAPK events and emits the update value
 * of each one; all other events are ignored.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Observable
import ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystem
import ru.telvolin.mtstv.huawei.api.domain.DmsEvent

/** The device management's requests to update the app. */
class UpdateAPKUseCase(
    private val deviceManagementSystem: DeviceManagementSystem,
) {
    fun observe(): Observable<Unit> =
        deviceManagementSystem.subscribe().ofType(DmsEvent.ShouldUpdateAPK::class.java).map { it.update }
}
