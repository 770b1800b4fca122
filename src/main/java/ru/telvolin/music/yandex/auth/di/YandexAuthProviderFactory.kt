/*
 * Dagger factory that builds a new YandexAuthProviderImpl on each get() call from a token API and
 * a config, each pulled from its provider.
 */
package ru.telvolin.music.yandex.auth.di

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.yandex.auth.di.YandexAuthConfig
import ru.telvolin.yandex.auth.network.api.YandexTokenApi
import ru.telvolin.yandex.auth.providers.YandexAuthProvider
import ru.telvolin.yandex.auth.providers.YandexAuthProviderImpl

class YandexAuthProviderFactory(
    val authModule: YandexAuthBindingsModule,
    val yandexTokenApiProvider: Provider<YandexTokenApi>,
    val yandexAuthConfigProvider: Provider<*>
) : Factory<YandexAuthProvider> {

    override fun get(): YandexAuthProvider {
        val yandexTokenApi = yandexTokenApiProvider.get()
        // The config provider is untyped, so its value is cast; anything that is not a
        // YandexAuthConfig throws ClassCastException here.
        val yandexAuthConfig: YandexAuthConfig = yandexAuthConfigProvider.get() as YandexAuthConfig
        return YandexAuthProviderImpl(yandexTokenApi, yandexAuthConfig)
    }
}
