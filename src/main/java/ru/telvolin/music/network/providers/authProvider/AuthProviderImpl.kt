/*
 * Awaits an MTS token with introspection from its Rx source and hands it to the Yandex auth
 * provider. It then returns that result's access token. An Rx error or a failed Yandex result
 * surfaces as an exception from the suspend call.
 */
package ru.telvolin.music.network.providers.authProvider

import kotlinx.coroutines.rx2.await
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider
import ru.telvolin.yandex.auth.providers.YandexAuthProvider

class AuthProviderImpl(
    private val yandexAuthProvider: YandexAuthProvider,
    private val mtsTokenProvider: MtsTokenProvider
) : AuthProvider {

    override suspend fun getYandexAccessToken(): String {
        return yandexAuthProvider.getYandexToken(
            mtsTokenProvider.getMtsTokenWithIntrospect().await()
        ).getOrThrow().accessToken
    }
}
