package ru.telvolin.yandex.auth.network.api

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query
import ru.telvolin.music.yandex.auth.model.YandexTokenResponse

/** Exchanges an MTS access token (Base64 JSON in [tokenRequest]) for a Yandex OAuth token. */
interface YandexTokenApi {
    @POST("1/token")
    suspend fun getToken(
        @Query("app_id") appId: String,
        @Query("client_id") applicationId: String,
        @Query("token_request") tokenRequest: String,
    ): Response<YandexTokenResponse>
}
