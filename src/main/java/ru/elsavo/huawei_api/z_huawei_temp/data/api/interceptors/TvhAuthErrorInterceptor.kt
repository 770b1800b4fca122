/*
 * Turns 401 responses for non-guest users into token refreshes and retries, and starts login
 * recovery when retrying is off or fails. safeIntercept sends the request, or first waits for a
 * refresh already in progress. On a 401 it retries under refreshLock in one of three ways: wait
 * for another thread's refresh, refresh itself through refreshTokenAndRestart, or resend with the
 * token the repository now holds. A 401 that remains goes to postError. The volatile isRefreshing
 * flag and the refreshLock monitor (wait/notifyAll) coordinate the threads, and logoutDisposable
 * marks a recovery in progress.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.rx2.rxSingle
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.builders.appmetrica.RefreshTokenEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.elsavo.common_api.applyIoToIoSchedulers
import ru.elsavo.common_api.network.SafeInterceptor
import ru.elsavo.huawei_api.dom.interaction.stb_register.RefreshDmsTokenUseCase
import ru.elsavo.huawei_api.dom.interaction.stb_register.TvhLoginRecovery
import ru.elsavo.huawei_api.dom.interaction.token.CheckUpdateTokensUseCase
import timber.log.Timber

class TvhAuthErrorInterceptor : SafeInterceptor, KoinComponent {
    private val guestUseCase: HuaweiGuestUseCase by inject()
    private val tvhLoginRecovery: TvhLoginRecovery by inject()
    private val checkUpdateTokensUseCase: CheckUpdateTokensUseCase by inject()
    private val refreshDmsTokenUseCase: RefreshDmsTokenUseCase by inject()
    private val configParameterProvider: ConfigParameterProvider by inject()
    private val tokenRepo: TvHouseTokenRepo by inject()
    private val analyticService: AnalyticService by inject()

    /**
     * While this subscription is not disposed, later 401s are returned untouched and no second
     * recovery is started.
     */
    private var logoutDisposable: Disposable? = null

    /**
     * Read outside the lock in safeIntercept, so it is volatile to make writes from the refreshing
     * thread visible there.
     */
    @Volatile
    private var isRefreshing = false
    private val refreshLock = Object()

    companion object {
        // Paths whose 401 is not retried with a refreshed token
        val NOT_RETRYABLE_PATHES = arrayOf("token/refresh", "token", "get-websso-access-token")
        // Paths whose 401 is returned as is
        val IGNORED_PATHES = arrayOf("check-code")
    }

    override fun safeIntercept(chain: Interceptor.Chain): Response {
        // While another thread refreshes, retryable requests wait instead of first going out with
        // the old token.
        var response = if (isRefreshing && isRetryablePath(chain.request())) {
            awaitRefresh(chain)
        } else {
            chain.proceed(chain.request())
        }

        // Guests, and any 401 that arrives while a recovery is running, get the 401 back
        // unchanged.
        if (response.code == 401 && guestUseCase.isNotGuest() && !logoutDisposable.isActive()) {
            if (isIgnoredPaths(chain.request())) return response
            runCatching {
                if (isRetryablePath(chain.request())) {
                    // The body is released before the response is replaced; the request headers
                    // stay readable for isCurrentTokenActual.
                    response.close()
                    synchronized(refreshLock) {
                        // True means the failed request carried the stored token, so that token
                        // must be refreshed. False means another thread already stored a new one.
                        // Example: sent with "Bearer A" while the repository holds B, so the else
                        // branch resends with "Bearer B".
                        val currentTokenActual = isCurrentTokenActual(response)
                        response = when {
                            currentTokenActual && isRefreshing -> awaitRefresh(chain)
                            currentTokenActual && !isRefreshing -> refreshTokenAndRestart(chain)
                            else -> chain.proceed(chain.request().replaceToken(tokenRepo.getToken()))
                        }
                        // Если, несмотря на все пертурбации, сервер ответил нам 401 - делаем логаут
                        if (response.code == 401) {
                            postError(chain, response)
                        }
                    }
                } else {
                    postError(chain, response)
                }
            }.onFailure {
                Timber.e(it)
                postError(chain, response)
            }
        }
        return response
    }

    private fun isIgnoredPaths(request: Request): Boolean {
        val url = request.url.encodedPath
        // Matches by suffix of the encoded path, so "/v1/check-code" is ignored.
        IGNORED_PATHES.forEach { deprecatedApi ->
            if (url.endsWith(deprecatedApi)) {
                return true
            }
        }
        return false
    }

    private fun isRetryablePath(request: Request): Boolean {
        // A config value of "0" makes every path non-retryable, so each 401 goes straight to
        // postError; it defaults to "1" when unset. The cast requires the injected provider to be
        // ConfigParameterProviderImpl.
        return if ((configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("refresh_token_enabled", "1") == "0"
        ) {
            false
        } else {
            val url = request.url.encodedPath
            // Suffix matching: "/api/token/refresh" matches "token/refresh", and any path ending
            // in "token", such as "/access-token", matches "token".
            NOT_RETRYABLE_PATHES.forEach { deprecatedApi ->
                if (url.endsWith(deprecatedApi)) {
                    return false
                }
            }
            true
        }
    }

    // Метод, эмулирующий обновление токенов, ждёт обновления от того, кто уже начал обновление
    private fun awaitRefresh(chain: Interceptor.Chain): Response {
        synchronized(refreshLock) {
            // wait() releases the lock until refreshTokenAndRestart calls notifyAll; no wait is
            // needed once the refresh has finished. The request is then resent with whatever token
            // the repository now holds.
            while (isRefreshing) {
                refreshLock.wait()
            }
            return chain.proceed(chain.request().replaceToken(tokenRepo.getToken()))
        }
    }

    /**
     * Recovery receives the failed path and a text dump of the request and response; its outcome
     * is only logged.
     */
    private fun postError(chain: Interceptor.Chain, response: Response) {
        if (!logoutDisposable.isActive()) {
            logoutDisposable = tvhLoginRecovery(
                TvhLoginRecovery.LoginErrorData(
                    url = chain.request().url.encodedPath,
                    brokenRequestInfo = getTvhErrorForAnalytics(chain.request(), response),
                )
            )
                .applyIoToIoSchedulers()
                .subscribe({
                    Timber.d("Logout success!")
                }, {
                    Timber.e(it)
                })
        }
    }

    // Called while holding refreshLock, so waiting threads can be notified here
    private fun refreshTokenAndRestart(chain: Interceptor.Chain): Response {
        isRefreshing = true
        return try {
            // Both refreshes must succeed before the combiner runs. It resends the request with
            // the new access token, which must be non-null or !! throws. blockingGet keeps this
            // thread, and refreshLock, until the retry response arrives.
            Single.zip(
                rxSingle(EmptyCoroutineContext) { checkUpdateTokensUseCase(null).getOrThrow()!! },
                refreshDmsTokenUseCase(null).toSingleDefault(Unit).applyIoToIoSchedulers(),
                { accessToken: String, _: Unit ->
                    isRefreshing = false
                    val newRequest = chain.request().replaceToken(accessToken)
                    chain.proceed(newRequest)
                }
            ).blockingGet()
                .also {
                    // Reports the path and status code of the retried response.
                    analyticService.maybeSendEvent(RefreshTokenEventBuilder(it.request.url.encodedPath, it.code.toString()))
                }
        } finally {
            // Runs even when the refresh fails, so waiting threads always wake and resend with
            // whatever token the repository holds.
            isRefreshing = false
            refreshLock.notifyAll()
        }
    }

    /**
     * False when the request had no Authorization header.
     */
    private fun isCurrentTokenActual(response: Response): Boolean {
        return response.request
            .headers
            .values("Authorization")
            .firstOrNull()
            ?.contains(tokenRepo.getToken()) ?: false
    }

    private fun Disposable?.isActive(): Boolean = this != null && !this.isDisposed

    /**
     * Includes URL, headers and the body strings from bodySafeString, for the recovery's
     * brokenRequestInfo.
     */
    private fun getTvhErrorForAnalytics(request: Request, response: Response): String = buildString {
        val requestSafeString = request.bodySafeString()
        val responseSafeString = response.bodySafeString()
        append("TvhAuthErrorInterceptor:\n")
        append("request - ${request.url} - ${request.headers} - $requestSafeString\n")
        append("response - ${response.body?.contentType()} - $responseSafeString")
    }

    private fun Request.replaceToken(token: String?): Request {
        return newBuilder().apply {
            // Removing first leaves exactly one Authorization header on the copy; the original
            // request is unchanged.
            removeHeader("Authorization")
            addHeader("Authorization", "Bearer $token")
        }.build()
    }
}
