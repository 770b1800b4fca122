/*
 * Trades the web SSO access token for a Yandex token and saves it in the music repository,
 * reporting one of three outcomes. The constructor initializes the component holder, so authorize
 * can call get() on it.
 */
package ru.telvolin.feature_mts_music_impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import ru.telvolin.feature.music.domain.YandexAuthRepository
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.yandex.auth.di.YandexAuthComponentHolder

class YandexAuthController(
    private val ssoTvhTokensRepo: WebSsoTvhTokensRepo,
    private val dispatcherIo: CoroutineDispatcher,
    val yandexAuthRepository: YandexAuthRepository,
) {

    sealed class AuthResult {
        object Success : AuthResult()
        object NoCode : AuthResult()
        object NoToken : AuthResult()
    }

    init {
        YandexAuthComponentHolder.init(YandexAuthInitCallback())
    }

    suspend fun authorize(): AuthResult = withContext(dispatcherIo) {
        // Reset runs before either fetch, so it happens on every call, including calls that end in
        // NoCode or NoToken.
        yandexAuthRepository.reset()
        // A thrown error from the SSO fetch becomes null here and ends the call with NoCode before
        // any exchange is tried.
        val existCode = runCatching {
            ssoTvhTokensRepo.getWebSSOAccessToken()
                .await()
        }.getOrNull() ?: return@withContext AuthResult.NoCode
        val yandexToken = YandexAuthComponentHolder.get().authProvider.getYandexToken(existCode)
            .getOrNull()

        // A failed exchange, a null token and an empty access token all give NoToken; only a
        // non-empty token is stored.
        return@withContext if (yandexToken?.accessToken.isNullOrEmpty()) {
            AuthResult.NoToken
        } else {
            yandexAuthRepository.setToken(yandexToken?.accessToken.orEmpty())
            AuthResult.Success
        }
    }
}
