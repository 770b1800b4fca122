package ru.telvolin.mtstv.common.login

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteStbDeviceUseCase

/** The STB device-limit screen: the user frees a place by deleting one of the registered boxes. */
class StbDeviceLimitViewModel(
    private val deleteDeviceUseCase: DeleteStbDeviceUseCase,
) : RxViewModel() {

    /** The id of the device just deleted. */
    val liveDeleteSuccess = LiveEvent<String>()

    fun deleteStbDevice(deviceId: String): Completable =
        deleteDeviceUseCase(deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
