package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Observable
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.telvolin.mtstv.huawei.api.HuaweiApi

/** Tells when the app is to offer its update (the device management asked for it after login). */
class ShowUpdatePopupUseCase(
    private val huaweiApi: HuaweiApi,
) {
    /** Throws ClassCastException unless [huaweiApi] is the [HuaweiApiImpl] that publishes the requests. */
    fun observe(): Observable<Unit> = (huaweiApi as HuaweiApiImpl).showUpdatePopupPublisher.hide()
}
