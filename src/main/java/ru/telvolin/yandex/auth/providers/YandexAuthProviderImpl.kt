/*
 * Requests a Yandex token by serialising the mtsAccessToken into JSON, Base64-encoding it and
 * sending it through YandexTokenApi on the IO dispatcher. Every outcome comes back as a Result: a
 * failed HTTP response, an empty body, a body with status "error" or a thrown exception becomes a
 * failure, while cancellation is rethrown.
 */
package ru.telvolin.yandex.auth.providers

import android.util.Base64
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import ru.telvolin.music.yandex.auth.model.YandexTokenRequest
import ru.telvolin.yandex.auth.di.YandexAuthConfig
import ru.telvolin.yandex.auth.network.api.YandexTokenApi

internal class YandexAuthProviderImpl(
    private val yandexTokenApi: YandexTokenApi,
    private val yandexAuthConfig: YandexAuthConfig
) : YandexAuthProvider {

    override suspend fun getYandexToken(mtsAccessToken: String): Result<YandexToken> = withContext(Dispatchers.IO) {
        val tokenRequest = YandexTokenRequest(version = "1", mtsAccessToken = mtsAccessToken)
        val tokenRequestBytes = Gson().toJson(tokenRequest).toByteArray(Charsets.UTF_8)
        // URL_SAFE replaces + and / with - and _, and NO_WRAP drops line breaks, so the payload
        // fits in one request value.
        val tokenRequestStr = Base64.encodeToString(tokenRequestBytes, Base64.URL_SAFE or Base64.NO_WRAP)
        try {
            val response = yandexTokenApi.getToken(
                appId = "mt",
                applicationId = yandexAuthConfig.oauthClientId,
                tokenRequest = tokenRequestStr
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    Result.failure(IllegalStateException("Empty body was received"))
                } else {
                    // Only the exact status "error" fails; any other status builds a token from
                    // the body fields.
                    if (body.status == "error") {
                        Result.failure(IllegalStateException("Errors: ${body.errors.joinToString(", ")}"))
                    } else {
                        Result.success(
                            YandexToken(
                                accessToken = body.accessToken,
                                expiresIn = body.expiresIn
                            )
                        )
                    }
                }
            } else {
                Result.failure(HttpException(response))
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }
}
