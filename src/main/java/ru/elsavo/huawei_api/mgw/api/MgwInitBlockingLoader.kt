package ru.elsavo.huawei_api.mgw.api

import ru.elsavo.huawei_api.mgw.model.data.MgwInitResponse

// Requests the MGW init data directly, without waiting for the profile data
class MgwInitBlockingLoader(private val networkClient: MgwNetworkClientImpl) {
    /**
     * Reaches the internal initApi, skipping the client's profile-data wait.
     */
    suspend fun invoke(): MgwInitResponse {
        return networkClient.initApi.getMgwInit()
    }

}
