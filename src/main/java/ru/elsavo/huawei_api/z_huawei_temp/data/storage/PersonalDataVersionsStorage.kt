package ru.elsavo.huawei_api.z_huawei_temp.data.storage

import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.UpdateData

/**
 * The last personal data versions seen in a heartbeat, and the user filters the platform wants
 * sent with list requests.
 */
interface PersonalDataVersionsStorage {
    fun saveSubscriberVersionState(updated: Boolean)

    fun isSubscriberVersionUpdated(): Boolean

    fun getUpdateData(): UpdateData

    fun saveUpdateData(updateData: UpdateData)

    fun clearUpdatesData()

    fun getUserFilter(): String?

    fun getUserPlaybillDetailFilter(): String?

    fun getUserPlaybillsListFilter(): String?

    fun getUserVodListFilter(): String?
}
