/*
 * Supplies an access token from a secure repository and renews it when it is absent or reported
 * inactive. getMtsToken and getMtsTokenWithIntrospect fall back to requestNewMtsToken. That method
 * uses the stored refresh token if there is one, and otherwise fetches a token from MusicApi and
 * checks it with introspect. Each newly obtained token is written through save. The
 * Single-returning methods turn failures into an empty string, so callers must read an empty
 * result as no token. An invalid_grant error, a 404, or an inactive token triggers a
 * fire-and-forget logout when useMtsToken is set.
 */
package ru.telvolin.music.network.providers.mtsToken

import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import kotlinx.coroutines.rx2.await
import retrofit2.Call
import ru.telvolin.music.api.MtsAccessTokensApi
import ru.telvolin.music.api.MusicApi
import ru.telvolin.music.data.user.LogoutUseCase
import ru.telvolin.music.data.user.MtsTokenSecureRepository
import ru.telvolin.music.database.repositories.ssoLogin.SsoLoginRepository
import ru.telvolin.music.extensions.emptyString
import ru.telvolin.music.network.response.TokenForPurchaseResponse
import timber.log.Timber

class MtsTokenProviderImpl(
    private val ssoLoginRepository: SsoLoginRepository,
    private val mtsAccessTokensApi: MtsAccessTokensApi,
    private val musicApi: MusicApi,
    private val mtsTokenRepository: MtsTokenSecureRepository,
    private val logoutUseCase: LogoutUseCase,
    private val useMtsToken: Boolean,
) : MtsTokenProvider {

    /**
     * Does not wait for the logout, and errors are only logged. Nothing happens when useMtsToken
     * is false.
     */
    private fun logoutAsync() {
        if (useMtsToken) logoutUseCase.logoutSingle().doOnError(Timber::e).subscribe()
    }

    private fun refreshToken(refreshToken: String): Single<String> =
        Single.fromCallable {
            // execute() blocks, which is why the callable is subscribed on the IO scheduler below.
            val resp = mtsAccessTokensApi.refreshToken(refreshToken).execute()
            if (resp.isSuccessful) {
                val mtsAccessTokens = resp.body()
                if (mtsAccessTokens != null) {
                    // When the response omits a refresh token, the stored one is kept, so the
                    // saved pair stays complete.
                    val newToken: String = if (mtsAccessTokens.refreshToken.isNullOrEmpty()) {
                        mtsTokenRepository.refreshToken
                    } else {
                        mtsAccessTokens.refreshToken
                    }
                    // A missing access token falls through to the empty-string result without
                    // saving anything.
                    mtsAccessTokens.accessToken?.let { accessToken ->
                        save(accessToken, newToken)
                        return@fromCallable accessToken
                    }
                }
            } else if (resp.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                // A rejected refresh token means the session is gone for good
                val errorResponse = resp.errorBody()?.string()
                // If the error body is not a JSON object, this chain throws, and the
                // onErrorReturnItem below turns that into an empty result.
                val json = JsonParser.parseString(errorResponse)
                val error = json.asJsonObject["error"]
                if (error?.asString == "invalid_grant") {
                    logoutAsync()
                }
            }

            emptyString()
        }.subscribeOn(Schedulers.io()).doOnError(Timber::e).onErrorReturnItem(emptyString())

    private fun refreshTokenViaYandex(): Single<String> {
        // The call is chosen when the method runs, not at subscription. The SSO variant is used
        // when an SSO login was recorded.
        val tokenCall: Call<TokenForPurchaseResponse> = if (ssoLoginRepository.wasLoggedIn()) {
            musicApi.tokenWithSSOAuthorization(true)
        } else {
            musicApi.token()
        }

        return Single.fromCallable {
            val resp = tokenCall.execute()
            if (resp.isSuccessful) {
                val token = resp.body()
                token?.let { tokenResponse ->
                    val yandexToken: String = tokenResponse.token
                    // blockingGet waits for introspect on the same IO thread. A null active flag
                    // counts as inactive.
                    val refreshDone = mtsAccessTokensApi.introspect(yandexToken)
                        .map { it.active == true }
                        .blockingGet()
                    if (refreshDone) {
                        // Saved with an empty refresh token, so the next requestNewMtsToken takes
                        // this MusicApi path again.
                        save(yandexToken, emptyString())
                        return@fromCallable yandexToken
                    } else {
                        logoutAsync()
                    }
                }
            } else if (resp.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                // Only a 404 logs out. Other failure codes just yield an empty string.
                logoutAsync()
            }
            emptyString()
        }.subscribeOn(Schedulers.io())
            .doOnError(Timber::e).onErrorReturnItem(emptyString())
    }

    override fun getMtsTokenWithIntrospect(): Single<String> {
        val accessToken = mtsTokenRepository.accessToken
        // With no stored token, introspect is skipped entirely.
        return if (accessToken.isEmpty()) {
            requestNewMtsToken()
        } else {
            mtsAccessTokensApi.introspect(accessToken).flatMap {
                if (it.active) {
                    Single.just(accessToken)
                } else {
                    // An inactive token is replaced rather than returned, so callers get either a
                    // checked token or a renewed one.
                    requestNewMtsToken()
                }
            }.subscribeOn(Schedulers.io()).doOnError(Timber::e).onErrorReturnItem(emptyString())
        }
    }

    override suspend fun receiveToken(code: String) {
        val mtsAccessTokens =
            mtsAccessTokensApi.authViaCode(code).observeOn(Schedulers.io()).await()
        val refreshToken = mtsAccessTokens.refreshToken ?: emptyString()
        val accessToken = mtsAccessTokens.accessToken ?: emptyString()
        // A response missing either token leaves the previously stored pair untouched.
        if (accessToken.isNotEmpty() && refreshToken.isNotEmpty()) {
            save(accessToken, refreshToken)
        }
    }

    private fun save(accessToken: String, refreshToken: String) =
        mtsTokenRepository.save(accessToken, refreshToken)

    override fun getMtsToken(): Single<String> {
        val accessToken = mtsTokenRepository.accessToken
        // No validity check is made here, so an expired stored token is returned as is.
        return if (accessToken.isEmpty()) {
            requestNewMtsToken()
        } else {
            Single.just(accessToken)
        }
    }

    override fun requestNewMtsToken(): Single<String> {
        val refreshToken = mtsTokenRepository.refreshToken
        // An empty refresh token, as saved by the MusicApi path, selects that path again.
        return if (refreshToken.isEmpty()) {
            refreshTokenViaYandex()
        } else {
            refreshToken(refreshToken)
        }
    }
}
