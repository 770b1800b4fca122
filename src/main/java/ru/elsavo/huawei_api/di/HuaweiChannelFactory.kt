/*
 * Binds the EPG domain's use case interfaces to their Huawei platform implementations through
 * three Koin modules: channel data, channel favourites and programme guide. Every binding is a
 * factory, so each lookup of an interface builds a fresh instance, and callers share no state
 * through these definitions. Constructor arguments are fetched from the container by type with
 * get(). Every dependency of an implementation must therefore be declared in some loaded module,
 * or resolution fails at runtime. The modules are internal, so only code in this compilation
 * module can load them.
 */
package ru.elsavo.huawei_api.di

import org.koin.dsl.module
import ru.elsavo.huawei_api.z_huawei_temp.dom.UpdateFavoritesUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.UpdateChannelsStateUseCaseImpl
import ru.telvolin.epg_domain.usecase.AddChannelFavoriteUseCase
import ru.telvolin.epg_domain.usecase.UpdateChannelsStateUseCase
import ru.telvolin.epg_domain.usecase.UpdateFavoritesUseCase
import ru.telvolin.epg_domain.usecase.DeleteChannelFavoriteUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromNetworkUseCase
import ru.telvolin.epg_domain.usecase.GetChannelCategoriesUseCase
import ru.telvolin.epg_domain.usecase.GetChannelCategoriesWithPictures
import ru.telvolin.epg_domain.usecase.GetChannelListObservableUseCase
import ru.telvolin.epg_domain.usecase.GetChannelsBySubjectIdUseCase
import ru.telvolin.epg_domain.usecase.GetPlatformChannelsChangedUseCase
import ru.telvolin.epg_domain.usecase.GetCurrentProgramsForChannelUseCase
import ru.telvolin.epg_domain.usecase.GetEpgCountForChannelUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsAfterUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsBeforeUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsForBookmarkUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsForUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsVersionUseCase
import ru.telvolin.epg_domain.usecase.UpdateLocksUseCase
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase
import ru.telvolin.epg_domain.usecase.UpdatePlaybillUseCase
import ru.telvolin.epg_domain.usecase.implementation.GetCurrentProgramsForChannelUseCaseImpl
import ru.telvolin.epg_domain.usecase.implementation.GetEpgCountForChannelUseCaseImpl
import ru.telvolin.epg_domain.usecase.implementation.GetProgramsForBookmarkUseCaseImpl
import ru.telvolin.epg_domain.usecase.implementation.GetProgramsVersionUseCaseImpl
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.domain.usecase.AddChannelFavoriteUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.DeleteChannelFavoriteUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetChannelCategoriesUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetChannelCategoriesWithPicturesImpl
import ru.elsavo.huawei_api.domain.usecase.GetChannelListObservableUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetPlatformChannelsChangedUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetProgramsAfterUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetProgramsBeforeUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetProgramsForUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.UpdateCurrentProgramsForUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.UpdateLocksUseCaseHuawei
import ru.elsavo.huawei_api.domain.usecase.UpdatePlaybillUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.GetAllChannelInfoFromDbUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.GetAllChannelInfoFromNetworkUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.GetChannelsBySubjectIdUseCaseImpl

/**
 * Each bare get() takes its type from the constructor parameter it fills. A change to an
 * implementation's constructor signature therefore changes which definitions are looked up here,
 * without any edit to this file.
 */
internal val huaweiChannelModule = module {
    factory<GetAllChannelInfoFromNetworkUseCase> {
        // The dispatcher goes in as its DispatcherIo wrapper, which the use case takes; the TIF
        // saver is resolved too, as the use case calls it on every run.
        GetAllChannelInfoFromNetworkUseCaseImpl(
            get<DispatcherIo>(),
            get(), get(), get()
        )
    }
    factory<GetChannelCategoriesUseCase> { GetChannelCategoriesUseCaseImpl(get()) }
    factory<GetChannelCategoriesWithPictures> { GetChannelCategoriesWithPicturesImpl(get()) }
    factory<GetChannelListObservableUseCase> { GetChannelListObservableUseCaseImpl(get()) }
    factory<GetChannelsBySubjectIdUseCase> { GetChannelsBySubjectIdUseCaseImpl(get(), get(), get()) }
    factory<GetPlatformChannelsChangedUseCase> { GetPlatformChannelsChangedUseCaseImpl(get(), get(), get(), get()) }
    // The fifth argument is the DispatcherIo wrapper, named explicitly as in the network use case
    // above. The other five arguments are inferred from the parameters they fill.
    factory<GetAllChannelInfoFromDbUseCase> {
        GetAllChannelInfoFromDbUseCaseImpl(
            get(), get(), get(), get(),
            get<DispatcherIo>(),
            get()
        )
    }
    factory<UpdateLocksUseCase> { UpdateLocksUseCaseHuawei(get(), get()) }
    // This binding and the favourites one after it build nothing themselves. They ask Koin for the
    // implementation by its concrete type, so they work only if that class has its own definition
    // in a loaded module. The scope of that definition, not the factory here, decides whether
    // callers share one instance.
    factory<UpdateChannelsStateUseCase> { get<UpdateChannelsStateUseCaseImpl>() }
    factory<UpdateFavoritesUseCase> { get<UpdateFavoritesUseCaseImpl>() }
}

/** Channel favourites of the Huawei platform; the MGW twin is mgwFavoritesChannelsModule. */
internal val huaweiFavoritesChannelsModule = module {
    factory<AddChannelFavoriteUseCase> { AddChannelFavoriteUseCaseImpl(get()) }
    factory<DeleteChannelFavoriteUseCase> { DeleteChannelFavoriteUseCaseImpl(get()) }
}

/** Programme guide use cases of the Huawei platform; the MGW twin is mgwProgramsModule. */
internal val huaweiProgramsModule = module {
    factory<GetProgramsAfterUseCase> { GetProgramsAfterUseCaseImpl(get(), get(), get()) }
    factory<GetProgramsBeforeUseCase> { GetProgramsBeforeUseCaseImpl(get(), get(), get()) }
    // This binding, like the bookmark, EPG count and version bindings below, uses a shared
    // implementation from the epg_domain package rather than a Huawei-specific class.
    factory<GetCurrentProgramsForChannelUseCase> { GetCurrentProgramsForChannelUseCaseImpl(get()) }
    factory<GetProgramsForUseCase> { GetProgramsForUseCaseImpl(get(), get()) }
    factory<UpdateCurrentProgramsForUseCase> { UpdateCurrentProgramsForUseCaseImpl(get(), get()) }
    factory<GetProgramsForBookmarkUseCase> { GetProgramsForBookmarkUseCaseImpl(get()) }
    factory<UpdatePlaybillUseCase> { UpdatePlaybillUseCaseImpl(get(), get()) }
    factory<GetEpgCountForChannelUseCase> { GetEpgCountForChannelUseCaseImpl(get()) }
    factory<GetProgramsVersionUseCase> { GetProgramsVersionUseCaseImpl(get()) }
}
