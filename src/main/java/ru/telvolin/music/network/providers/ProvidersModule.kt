package ru.telvolin.music.network.providers

import ru.telvolin.music.network.providers.authProvider.AuthProvider
import ru.telvolin.music.network.providers.authProvider.AuthProviderImpl
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider
import ru.telvolin.yandex.auth.providers.YandexAuthProvider

/**
 * The player's network providers. Only the access-token provider is here: the others wrap Retrofit
 * APIs (MusicApi, MtsMusicApi, DislikeApi, GoodokApi) that name no endpoint in this build.
 */
class ProvidersModule {

    /** The Yandex access token, got for the MTS token of the signed-in user. */
    fun provideAuthAccessTokenProvider(
        yandexAuthProvider: YandexAuthProvider,
        mtsTokenProvider: MtsTokenProvider,
    ): AuthProvider = AuthProviderImpl(yandexAuthProvider, mtsTokenProvider)
}
