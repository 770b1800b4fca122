package ru.elsavo.huawei_api.data.repo

import io.reactivex.Single
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.misc.AddMounterRequest
import ru.elsavo.huawei_api.data.api.entity.misc.AddMounterResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

/** The subscriber's data on TVH: the installer (mounter) bound to the subscriber. */
class TvhSubscribersRepo(
    private val api: TvHouseNetworkClient,
    private val localStorage: HuaweiLocalStorage,
) {

    /** The search query that opens the hidden installer screen (from the platform's customize config). */
    fun getSalesPersonCode(): String = localStorage.getSalesPersonCode()

    /** Binds the installer [personnelNumber] of the organisation [orgCode] to the subscriber. */
    fun addMounter(orgCode: String, personnelNumber: String): Single<AddMounterResponse> =
        api.addMounter(AddMounterRequest(orgCode = orgCode, personnelNumber = personnelNumber))
}
