/*
 * Supplies the YandexAuthProvider by initialising the auth component holder with the provided
 * dependencies, then taking authProvider from the component that holder returns. The init runs
 * again on every get call.
 */
package ru.telvolin.music.sdk.factories

import dagger.internal.Preconditions
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.yandex.auth.di.YandexAuthComponentHolder
import ru.telvolin.yandex.auth.di.YandexAuthDependencies
import ru.telvolin.yandex.auth.providers.YandexAuthProvider

class YandexAuthProviderFactory(
    private val module: SdkModule,
    private val dependenciesProvider: Provider<Any>
) : Factory<Any> {

    override fun get(): Any {
        val dependencies = dependenciesProvider.get() as YandexAuthDependencies
        YandexAuthComponentHolder.init(dependencies)

        val result: YandexAuthProvider = YandexAuthComponentHolder.get().authProvider
        // Throws NullPointerException if authProvider is null.
        Preconditions.checkNotNullFromProvides(result)
        return result
    }

}
