/*
 * Declares the Koin modules of the Huawei API layer: networking helpers and the local database,
 * then the channel, favorite-channel and program data sources. Most Hw classes are bound to a
 * shared interface, so consumers resolve the interface and these modules choose the Huawei-backed
 * class. Constructor arguments are resolved by type with get().
 */
package ru.elsavo.huawei_api.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val huaweiApiModule: Module = module {
    single { PromoBannerClient(get()) }
    single { SafeRequestExecutor(get()) }
    // Declared as single, so the database is opened once per Koin container.
    single { ProdDataBaseDefinition(this, it) }
    factory { CounterOfferApiDefinition(this, it) }
    factory { TextFormerApiDefinition(this, it) }
    // Each injection gets a new Lazy, and the provider is looked up only when that Lazy is first
    // read, with no qualifier or parameters.
    factory { lazy(ProtectedZipLogProviderGetter(this, null, null)) }
    // The parser is built inline with a dependency from this scope and is not registered itself.
    factory { HwErrorMapper(get(), ErrorCodesForHandlersParser(get())) }
}

val huaweiChannelModule: Module = module {
    factory { HwChannelsPagingSource(get(), get(), get(), get(), get()) } bind ChannelsPagingSource::class
    single { HwChannelDataSource(get(), get(), get(), get(), get()) }
    singleOf(::LastSeenChannelProvider)
}

val huaweiFavoritesChannelsModule: Module = module {
    single { HwFavoriteChannelsApi(get(), get(), get(), get(), get()) } bind FavoriteChannelsApi::class
    single { HwIsChannelFavoriteApi(get()) } bind IsChannelFavoriteApi::class
    single { HwAddFavoriteChannelsApi(get(), get(), get(), get(), get()) } bind AddFavoriteChannelsApi::class
    single { HwRemoveFavoriteChannelApi(get(), get(), get(), get(), get()) } bind RemoveFavoriteChannelApi::class
}

val huaweiProgramsModule: Module = module {
    single { EpgDataSourceHuawei(get(), get(), get(), get(), get()) } bind EpgDataSource::class
    singleOf(::CurrentProgramUpdateProviderImpl)
    single { BookmarkDataSourceHw(get()) } bind BookmarkDataSource::class
    single { GetBookmarkApiHw(get()) } bind GetBookmarkApi::class
    single { GetProgramApiHw(get(), get(), get(), get(), get()) } bind GetProgramApi::class
    single { GetEventsForChannelNowAndNextApiHw(get()) } bind GetEventsForChannelNowAndNextApi::class
}
