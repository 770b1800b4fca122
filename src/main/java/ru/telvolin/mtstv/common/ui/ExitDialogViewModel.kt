/*
 * Decides whether the exit dialog should offer a QR link. checkShowQR resolves a flag, optionally
 * by fetching the registered devices and checking that none is a mobile model. When the flag is
 * true and the stored "qr_seen_counter" is below 3, it posts the QR link from the brand config, or
 * a default link, to showQr.
 */
package ru.telvolin.mtstv.common.ui

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import okio.orDefaultIfNullOrBlank
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiDeviceLimitUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate

class ExitDialogViewModel(
    private val replaceDeviceUseCase: HuaweiDeviceLimitUseCase,
    internal val preferences: SharedPreferences,
    private val resourcesDelegate: ResourcesDelegate,
    private val getGuestUseCase: HuaweiGuestUseCase,
) : RxViewModel() {

    private val liveNeedShowQr = MutableLiveData<String>()
    val showQr: LiveData<String> = liveNeedShowQr

    var isFirstShow = true

    fun checkShowQR() {
        val flow = Single.just(true)
            .flatMap {
                if (!it) {
                    // Each device model string is matched to the first DeviceModel whose value is
                    // its prefix. A device with no match becomes null, which never counts as
                    // mobile.
                    replaceDeviceUseCase.getDeviceList().map { devices ->
                        val deviceModels = devices.devices.map { device ->
                            DeviceModel.values().find { model ->
                                device.deviceModel.startsWith(model.value)
                            }
                        }

                        // QR is offered only when no mobile device is registered yet
                        deviceModels.none { model ->
                            model in MOBILE_DEVICES
                        }

                    }
                } else Single.just(it)
            }

        // The subscription is held in disposables together with the ViewModel's other
        // subscriptions.
        disposables.add(flow.subscribe({ isMobile ->
            if (isMobile && (preferences.getInt("qr_seen_counter", 0) < 3)) {
                // postValue works from any thread, and subscribe sets no scheduler here. The
                // default link is used when the key is missing, is not a String, or is blank.
                liveNeedShowQr.postValue(
                    ((resourcesDelegate as ResourcesDelegateImpl).appBrandConfig.sessionValuesMap["Auth_QR_exit"] as? String)
                        .orDefaultIfNullOrBlank("https://qr.example/auth")
                )
            }
        }, {
            // Errors are only printed, so showQr keeps whatever value it had.
            it.printStackTrace()
        })
        )
    }

    companion object {
        /**
         * Device models that count as mobile in the check above.
         */
        val MOBILE_DEVICES = listOf(
            DeviceModel.ANDROID_PAD,
            DeviceModel.ANDROID_PHONE,
            DeviceModel.I_PAD,
            DeviceModel.I_PHONE
        )
    }
}
