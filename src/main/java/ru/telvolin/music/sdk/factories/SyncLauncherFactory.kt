/*
 * Exposes the player api's SyncLauncher to the SDK graph, reading it from the api on every get
 * call.
 */
package ru.telvolin.music.sdk.factories

import dagger.internal.Preconditions
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.music.common.service.sync.SyncLauncher
import ru.telvolin.music.di.MusicPlayerApi

class SyncLauncherFactory(
    private val module: SdkHolder,
    private val apiProvider: Provider<Any>
) : Factory<Any> {

    override fun get(): Any {
        val api = apiProvider.get() as MusicPlayerApi
        val result: SyncLauncher = api.provideSyncLauncher()
        // Throws NullPointerException when the api returned null.
        Preconditions.checkNotNullFromProvides(result)
        return result
    }

}
