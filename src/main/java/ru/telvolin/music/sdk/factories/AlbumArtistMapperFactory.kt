/*
 * Builds a TrackMapper from two providers that are read from holder instances once, when the
 * factory is created. Each get call asks both providers again and passes their values through
 * uncheckedCast into the two TrackMapper arguments.
 */
package ru.telvolin.music.sdk.factories

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.music.sdk.factory.ServiceFactory.ServiceFactoryHolder
import ru.telvolin.music.sdk.factory.ClientFactory.ClientFactoryHolder
import ru.telvolin.music.sdk.factory.TrackMapper

class AlbumArtistMapperFactory(private val module: SdkServices) : Factory<Any> {

    private val albumMapperProvider: Provider<*> = ServiceFactoryHolder.instance

    private val artistMapperProvider: Provider<*> = ClientFactoryHolder.instance

    override fun get(): Any {
        val albumMapper = albumMapperProvider.get()
        val artistMapper = artistMapperProvider.get()
        return TrackMapper(albumMapper.uncheckedCast(), artistMapper.uncheckedCast())
    }

}
