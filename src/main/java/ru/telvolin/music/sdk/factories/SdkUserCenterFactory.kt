/*
 * Builds SdkUserCenterImpl from the player api's user center, cache preferences and uuid, together
 * with a user mapper. The mapper provider is read once from a holder instance when the factory is
 * made and queried again on each get. Its value is passed through uncheckedCast.
 */
package ru.telvolin.music.sdk.factories

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.music.di.MusicPlayerApi
import ru.telvolin.music.sdk.factory.ResolverFactory.ResolverFactoryHolder
import ru.telvolin.music.sdk.data.user.SdkUserCenterImpl

class SdkUserCenterFactory(
    private val module: SdkHolder,
    private val apiProvider: Provider<Any>
) : Factory<Any> {

    private val userMapperProvider: Provider<*> = ResolverFactoryHolder.instance

    override fun get(): Any {
        val api = apiProvider.get() as MusicPlayerApi
        val userMapper = userMapperProvider.get()
        return SdkUserCenterImpl(
            userCenter = api.userCenter(),
            userMapper = userMapper.uncheckedCast(),
            cachePreferences = api.getCachePreferences(),
            uuid = api.uuid(),
        )
    }

}
