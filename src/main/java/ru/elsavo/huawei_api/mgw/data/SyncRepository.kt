/*
 * Forwards the personal data sync straight to SyncApi.
 */
package ru.elsavo.huawei_api.mgw.data

import ru.elsavo.huawei_api.mgw.api.SyncApi

class SyncRepository(private val api: SyncApi) {
    suspend fun syncPersonalData() = api.syncPersonalData()
}
