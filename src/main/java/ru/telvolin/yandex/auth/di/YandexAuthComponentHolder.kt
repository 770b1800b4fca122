package ru.telvolin.yandex.auth.di

import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.telvolin.music.yandex.auth.di.OkHttpClientFactory
import ru.telvolin.music.yandex.auth.di.YandexAuthModule
import ru.telvolin.music.yandex.auth.di.YandexTokenApiFactory
import ru.telvolin.yandex.auth.providers.YandexAuthProvider
import ru.telvolin.yandex.auth.providers.YandexAuthProviderImpl

/**
 * Keeps the one Yandex auth component of the process: the first [init] builds it from the app's
 * dependencies (later calls keep it), [get] hands it out.
 */
object YandexAuthComponentHolder {

    @Volatile
    private var component: YandexAuthApi? = null

    fun init(dependencies: YandexAuthDependencies) {
        if (component != null) return
        synchronized(this) {
            if (component == null) component = Component(dependencies)
        }
    }

    fun get(): YandexAuthApi = checkNotNull(component) { "YandexAuthComponentHolder.init() was not called" }

    /** One client, one token API and one auth provider per component, built on first use. */
    private class Component(private val dependencies: YandexAuthDependencies) : YandexAuthApi {
        override val authProvider: YandexAuthProvider by lazy {
            val module = YandexAuthModule()
            val client = OkHttpClientFactory(module).get() as OkHttpClient
            val tokenApi = YandexTokenApiFactory(module, Provider { client }).get()
            YandexAuthProviderImpl(tokenApi, dependencies.yandexAuthConfig())
        }
    }
}
