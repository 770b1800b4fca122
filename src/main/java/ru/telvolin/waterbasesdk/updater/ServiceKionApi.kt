/*
 * Retrofit endpoint that fetches a config for the given device model, app version, operating
 * system and device id. The Response wrapper exposes the HTTP status to callers.
 */
package ru.telvolin.waterbasesdk.updater

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.telvolin.waterbasesdk.data.ConfigDTO

interface  ServiceKionApi {

    @GET("api/core/config/config-by-experiment/")
    suspend fun getConfig(
        @Query("device_model") deviceModel: String,
        @Query("app_version") appVersion: String,
        @Query("operating_system") operationSystem: String,
        @Query("device_id") deviceId: String
    ): Response<ConfigDTO>

}
