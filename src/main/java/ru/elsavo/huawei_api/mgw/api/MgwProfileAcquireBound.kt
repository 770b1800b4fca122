package ru.elsavo.huawei_api.mgw.api

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class MgwProfileAcquireBound(
    private val local: HuaweiLocalStorage,
) {
    /**
     * The values read are discarded; callers only learn that both are present, or get an error if
     * either source ends without one.
     */
    fun waitDataForMgw(): Single<Unit> {
        val parentControlEnextendeds = local.subscribeToParentControl()
            .take(1)
            .singleOrError()
        val serverUrl = local.subscribeToServerUrl()
            .take(1)
            .singleOrError()
        // Completes once both the parental control data and the server url are available
        return Single.zip(parentControlEnextendeds, serverUrl, BiFunction { _, _ -> })
    }
}
