/*
 * Supplies the MusicPlayerApi by giving the provided dependencies to the player's component holder
 * and then reading the api back from that holder. Every get call repeats the init before the read,
 * so the holder is never read here without first being given dependencies.
 */
package ru.telvolin.music.sdk.factories

import dagger.internal.Preconditions
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.music.di.MusicPlayerApi
import ru.telvolin.music.di.MusicPlayerComponentHolder
import ru.telvolin.music.di.MusicPlayerDependencies

class MusicPlayerApiFactory(
    private val module: SdkModule,
    private val dependenciesProvider: Provider<Any>
) : Factory<Any> {

    override fun get(): Any {
        val dependencies = dependenciesProvider.get() as MusicPlayerDependencies
        MusicPlayerComponentHolder.init(dependencies)

        val result: MusicPlayerApi = MusicPlayerComponentHolder.get()
        // Throws NullPointerException if the holder returned null.
        Preconditions.checkNotNullFromProvides(result)
        return result
    }

}
