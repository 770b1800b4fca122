package ru.telvolin.mtstv.common.login.activation.dvb.vm

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.subscribeBy
import ru.elsavo.common_api.dom.SetRebootFlagUseCase
import ru.elsavo.huawei_api.dom.interaction.dvb_register.DvbAuthUseCaseImpl
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbRegisterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbSubscriberPhoneUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ZeroTouchLoginUseCase

/**
 * The DVB activation steps, shared by their screens: account number and SMS code (login), the
 * subscriber's phone to register the box to, and the zero-touch login.
 */
class DvbRegisterViewModel(
    val auth: DvbAuthUseCaseImpl,
    val register: DvbRegisterUseCase,
    val getDvbSubscriberPhone: DvbSubscriberPhoneUseCase,
    val zeroTouchLogin: ZeroTouchLoginUseCase,
    val rebootFlagUseCase: SetRebootFlagUseCase,
) : RxViewModel() {

    val liveGotoSms = LiveEvent<Unit>()
    val liveNext = LiveEvent<Unit>()
    val liveZeroTouchEvent = LiveEvent<Unit>()
    val liveFinish = LiveEvent<Unit>()
    val liveDeviceLimit = LiveEvent<DeviceLimitEntity?>()

    /** The subscriber's phone the box is registered to. */
    val liveAccount = MutableLiveData<String?>()

    var subscriberPhone: String? = null
        set(value) {
            field = value
            liveAccount.postValue(value)
        }

    /** Logs in with the SMS [code]; the next step opens on success. */
    fun auth(code: String) {
        disposables.add(
            auth.invoke(code).subscribeBy(
                onError = { liveErrors.postValue(it) },
                onComplete = { liveNext.postValue(Unit) }
            )
        )
    }
}
