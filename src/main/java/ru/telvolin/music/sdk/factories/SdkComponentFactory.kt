/*
 * Builds MusicPlayerDependenciesImpl from the SDK's dependencies, an auth provider and a storage
 * api. The dependencies object is passed whole and is also read for its app config, analytics
 * instrumentation and player error handler, which become separate arguments.
 */
package ru.telvolin.music.sdk.factories

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies
import ru.telvolin.music.users_content_storage_api.UsersContentStorageApi
import ru.telvolin.yandex.auth.providers.YandexAuthProvider

class SdkComponentFactory(
    private val module: SdkModule,
    private val dependenciesProvider: Provider<Any>,
    private val yandexAuthProviderProvider: Provider<Any>,
    private val storageApiProvider: Provider<Any>
) : Factory<Any> {

    /**
     * All three provider values are cast first. A mismatch throws ClassCastException before any
     * dependency method is called.
     */
    override fun get(): Any {
        val dependencies = dependenciesProvider.get() as MtsMusicSdkDependencies
        val yandexAuthProvider = yandexAuthProviderProvider.get() as YandexAuthProvider
        val storageApi = storageApiProvider.get() as UsersContentStorageApi

        return MusicPlayerDependenciesImpl(
            dependencies,
            dependencies.appConfig(),
            dependencies.sdkAnalyticsInstrumentation(),
            yandexAuthProvider,
            storageApi,
            dependencies.sdkPlayerErrorHandler()
        )
    }

}
