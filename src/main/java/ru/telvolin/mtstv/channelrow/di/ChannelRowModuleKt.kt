/*
 * Registers the channel-row mapper, the two item-loading use cases, the two managers and the API
 * implementation as Koin singletons, with each constructor argument resolved by type from the
 * graph.
 */
package ru.telvolin.mtstv.channelrow.di

import org.koin.dsl.module
import ru.telvolin.mtstv.channelrow.ChannelRowApi
import ru.telvolin.mtstv.channelrow.ChannelRowImpl
import ru.telvolin.mtstv.channelrow.domain.GetChannelRowItemsUseCase
import ru.telvolin.mtstv.channelrow.domain.GetWatchNextItemsUseCase
import ru.telvolin.mtstv.channelrow.manager.ChannelRowManager
import ru.telvolin.mtstv.channelrow.manager.WatchNextManager
import ru.telvolin.mtstv.channelrow.mapper.ChannelsMapper

val channelRowModule = module {
    single { ChannelsMapper(get()) }
    single { GetChannelRowItemsUseCase(get(), get(), get()) }
    single { GetWatchNextItemsUseCase(get(), get(), get()) }
    single { ChannelRowManager(get()) }
    single { WatchNextManager(get()) }
    // Bound under the ChannelRowApi type, so injection points must request the interface, not
    // ChannelRowImpl.
    single<ChannelRowApi> { ChannelRowImpl(get(), get(), get(), get(), get(), get()) }
}
