package ru.elsavo.huawei_api.mgw.api

import retrofit2.http.POST

/** Asks MGW to pull the user's personal data (favourites, watch positions) from the platform. */
interface SyncApi {
    @POST("api/personal-data/sync")
    suspend fun syncPersonalData()
}
