/*
 * Implements the device-limit use case by delegating to the auth repository. Repository calls are
 * given io-to-main schedulers by the base class's transformers. The current device is recognised
 * by comparing against a physical id composed from the user id and the TV device id.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.HuaweiAuthRepo
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiDeviceLimitUseCase
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider

internal class HuaweiDeviceLimitUseCaseImpl(
        private val authRepo: HuaweiAuthRepo,
        private val deviceIdProvider: DeviceIdProvider
) : HuaweiDeviceLimitUseCase, BaseUseCase() {

    /**
     * Joins the two ids with a dot, so user "u1" and device "d9" give "u1.d9". The cast throws
     * ClassCastException if the injected provider is not a TvDeviceIdProvider.
     */
    private fun createPhysicalDeviceId() =
            authRepo.userId + "." + (deviceIdProvider as TvDeviceIdProvider).deviceId

    // The repo contract's Single is raw; its implementation emits the DeviceLimitEntity.
    @Suppress("UNCHECKED_CAST")
    override fun getDeviceList(): Single<DeviceLimitEntity> = (authRepo.requestDeviceList() as Single<DeviceLimitEntity>).compose(applySchedulersIoToMainForSingle())
    /**
     * Exact string comparison with an id recomputed on every call, so the current userId is always
     * used.
     */
    override fun isCurrentDevice(devicePhysicalId: String) = devicePhysicalId == createPhysicalDeviceId()
    override fun removeDevice(deviceId: String, subscriberId: String): Completable = authRepo.removeDevice(deviceId, subscriberId).compose(applySchedulersIoToMainForCompletable())
}
