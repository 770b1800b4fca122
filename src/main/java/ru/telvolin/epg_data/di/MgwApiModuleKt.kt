/*
 * Koin modules that wire the MGW channel, favorites and programs data layer. A single hardware
 * network client supplies OkHttp clients, and a shared Retrofit builder turns each one into an API
 * interface. A Room database supplies the DAOs, repositories wrap the APIs and DAOs, and use cases
 * are built fresh on each injection. The three modules depend on each other: the main module's
 * lock and favorite updates need ChannelsFlagsRepository from the favorites module, and both other
 * modules need the network client from the main module. The Retrofit builder, DispatcherIo and the
 * client's providers come from elsewhere, so all of these modules must be loaded before the first
 * injection.
 */
package ru.telvolin.epg_data.di

import androidx.room.Room
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.telvolin.epg_data.api.ChannelsFlagsApi
import ru.telvolin.epg_data.api.MgwChannelsApi
import ru.telvolin.epg_data.api.MgwHardwareNetworkClient
import ru.telvolin.epg_data.api.MgwHardwareNetworkClientImpl
import ru.telvolin.epg_data.api.MgwProgramsApi
import ru.telvolin.epg_data.api.MgwRetrofitBuilderImpl
import ru.telvolin.epg_data.model.TimeoutParams
import ru.telvolin.epg_data.repository.channels.ChannelsFlagsRepositoryImpl
import ru.telvolin.epg_data.repository.channels.LocalChannelsRepositoryImpl
import ru.telvolin.epg_data.repository.channels.NetworkChannelsRepositoryImpl
import ru.telvolin.epg_data.repository.genres.LocalGenresRepositoryImpl
import ru.telvolin.epg_data.repository.genres.NetworkGenresRepositoryImpl
import ru.telvolin.epg_data.repository.program.NetworkProgramRepositoryImpl
import ru.telvolin.epg_data.storage.ChannelsDatabase
import ru.telvolin.epg_data.storage.dao.ChannelGenresDao
import ru.telvolin.epg_data.storage.dao.ChannelsDao
import ru.telvolin.epg_domain.usecase.AddChannelFavoriteUseCase
import ru.telvolin.epg_domain.usecase.DeleteChannelFavoriteUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromNetworkUseCase
import ru.telvolin.epg_domain.usecase.GetChannelCategoriesUseCase
import ru.telvolin.epg_domain.usecase.GetChannelCategoriesWithPictures
import ru.telvolin.epg_domain.usecase.GetChannelListObservableUseCase
import ru.telvolin.epg_domain.usecase.GetChannelsBySubjectIdUseCase
import ru.telvolin.epg_domain.usecase.GetCurrentProgramsForChannelUseCase
import ru.telvolin.epg_domain.usecase.GetEpgCountForChannelUseCase
import ru.telvolin.epg_domain.usecase.GetPlatformChannelsChangedUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsAfterUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsBeforeUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsForBookmarkUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsForUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsVersionUseCase
import ru.telvolin.epg_domain.usecase.LockChannelUseCase
import ru.telvolin.epg_domain.usecase.UnlockChannelUseCase
import ru.telvolin.epg_domain.usecase.UpdateChannelsStateUseCase
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase
import ru.telvolin.epg_domain.usecase.UpdateFavoritesUseCase
import ru.telvolin.epg_domain.usecase.UpdateLocksUseCase
import ru.telvolin.epg_domain.usecase.UpdatePlaybillUseCase
import ru.telvolin.mgw_domain.repository.ChannelsFlagsRepository
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository
import ru.telvolin.mgw_domain.repository.LocalGenresRepository
import ru.telvolin.mgw_domain.repository.NetworkChannelsRepository
import ru.telvolin.mgw_domain.repository.NetworkGenresRepository
import ru.telvolin.mgw_domain.repository.NetworkProgramsRepository
import ru.telvolin.mgw_domain.usecase.AddChannelFavoriteUseCaseMgw
import ru.telvolin.mgw_domain.usecase.DeleteChannelFavoriteUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetAllChannelInfoFromDbUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetAllChannelInfoFromNetworkUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetChannelCategoriesUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetChannelCategoriesWithPicturesUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetChannelListObservableUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetChannelsBySubjectIdUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetCurrentProgramsForChannelUseCaseMgw
import ru.telvolin.epg_domain.usecase.implementation.GetEpgCountForChannelUseCaseImpl
import ru.telvolin.mgw_domain.usecase.GetPlatformChannelsChangedUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetProgramsAfterUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetProgramsBeforeUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetProgramsForBookmarkUseCaseMgw
import ru.telvolin.mgw_domain.usecase.GetProgramsForUseCaseMgw
import ru.telvolin.epg_domain.usecase.implementation.GetProgramsVersionUseCaseImpl
import ru.telvolin.mgw_domain.usecase.LockChannelUseCaseMgw
import ru.telvolin.mgw_domain.usecase.UnlockChannelUseCaseMgw
import ru.telvolin.mgw_domain.usecase.UpdateChannelsStateUseCaseMgw
import ru.telvolin.mgw_domain.usecase.UpdateCurrentProgramsUseCaseMgw
import ru.telvolin.mgw_domain.usecase.UpdateFavoritesUseCaseMgw
import ru.telvolin.mgw_domain.usecase.UpdateGenresUseCase
import ru.telvolin.mgw_domain.usecase.UpdateLocksUseCaseMgw
import ru.telvolin.mgw_domain.usecase.UpdatePlaybillUseCaseMgw
import ru.elsavo.common_api.DispatcherIo

/**
 * Bindings declared with single keep one instance per Koin container, while those declared with
 * factory create a new object on every injection. Declaration order inside a module does not
 * matter, because Koin resolves each get() only when the definition is first requested.
 */
val mgwMainChannelModule: Module = module {

    // Each constructor argument is resolved by its parameter type from other loaded modules. If
    // any provider is missing, injection fails the first time an API that depends on this client
    // is requested.
    single<MgwHardwareNetworkClient> {
        MgwHardwareNetworkClientImpl(
            appVersionProvider = get(),
            configParameterProvider = get(),
            deviceTypeProvider = get(),
            userAgentProvider = get(),
            stethoInterceptor = get(),
            deviceTypeMapper = get(),
            headersProvider = get()
        )
    }

    // Keeping the database as a single ensures only one Room instance opens this file. With
    // fallbackToDestructiveMigration, a schema version change that has no migration drops and
    // recreates the tables, so the cached channel and genre data is lost rather than the app
    // crashing.
    single<ChannelsDatabase> {
        Room.databaseBuilder(
            androidApplication(),
            ChannelsDatabase::class.java,
            "kion_mgw_channels.db"
        ).fallbackToDestructiveMigration().build()
    }

    // Both DAOs come from the same database single, so they share one Room instance and its
    // connection.
    single<ChannelsDao> {
        get<ChannelsDatabase>().channelsDao()
    }
    single<ChannelGenresDao> {
        get<ChannelsDatabase>().channelGenresDao()
    }

    // The client is built with default TimeoutParams and replaces the Retrofit builder's call
    // factory, so requests made through this API use the hardware client's configuration. The API
    // object is kept as a single and reused by every repository that depends on it.
    single<MgwChannelsApi> {
        val okHttpClient = get<MgwHardwareNetworkClient>().getClient(
            TimeoutParams()
        )

        get<MgwRetrofitBuilderImpl>().invoke()
            .callFactory(okHttpClient)
            .build()
            .create(MgwChannelsApi::class.java)

    }


    // The bare get() is matched against the implementation's constructor parameter type. A binding
    // of exactly that type must exist in a loaded module.
    single<LocalChannelsRepository> {
        LocalChannelsRepositoryImpl(get())
    }

    single<NetworkGenresRepository> {
        NetworkGenresRepositoryImpl(get())
    }

    single<LocalGenresRepository> {
        LocalGenresRepositoryImpl(get())
    }


    single<NetworkChannelsRepository> {
        NetworkChannelsRepositoryImpl(get())
    }

    // Each injection site gets its own use case instance, while the repositories it wraps are
    // shared singles.
    factory<GetPlatformChannelsChangedUseCase> {
        GetPlatformChannelsChangedUseCaseMgw(
            localChannelsRepository = get()
        )
    }

    factory<GetAllChannelInfoFromDbUseCase> {
        // This use case receives the DispatcherIo wrapper itself. The network variant below
        // receives the wrapper's dispatcher property instead, because the two constructors take
        // different types.
        GetAllChannelInfoFromDbUseCaseMgw(get(), get(), get(), get<DispatcherIo>())
    }

    factory<GetAllChannelInfoFromNetworkUseCase> {
        GetAllChannelInfoFromNetworkUseCaseMgw(get<DispatcherIo>().dispatcher, get(), get(), get())
    }

    // Both category use cases depend on the UpdateGenresUseCase factory declared further down.
    // Each one therefore gets its own updater instance, though the genre repositories behind it
    // are shared.
    factory<GetChannelCategoriesUseCase> {
        GetChannelCategoriesUseCaseMgw(
            localGenresRepository = get(),
            updateGenresUseCase = get(),
        )
    }

    factory<GetChannelCategoriesWithPictures> {
        GetChannelCategoriesWithPicturesUseCaseMgw(
            localGenresRepository = get(),
            updateGenresUseCase = get(),
        )
    }

    factory<GetChannelListObservableUseCase> {
        GetChannelListObservableUseCaseMgw(
            localChannelsRepository = get(),
        )
    }

    factory<GetChannelsBySubjectIdUseCase> {
        GetChannelsBySubjectIdUseCaseMgw(get(), get())
    }

    // This use case is bound to its own concrete class, so consumers must request
    // UpdateGenresUseCase directly.
    factory<UpdateGenresUseCase> {
        UpdateGenresUseCase(
            networkGenresRepository = get(),
            localGenresRepository = get()
        )
    }

    factory<UpdateChannelsStateUseCase> {
        UpdateChannelsStateUseCaseMgw(get(), get(), get())
    }

    // The channelsFlagsRepository argument is declared only in mgwFavoritesChannelsModule. If that
    // module is not loaded, this factory fails when it is first resolved.
    factory<UpdateLocksUseCase> {
        UpdateLocksUseCaseMgw(
            channelsFlagsRepository = get(),
            localChannelsRepository = get(),
        )
    }

    factory<UpdateFavoritesUseCase> {
        UpdateFavoritesUseCaseMgw(
            channelsFlagsRepository = get(),
            localChannelsRepository = get(),
        )
    }

    // Lock and unlock use cases get their two dependencies by type. They rely on the same
    // cross-module flags repository as the update use cases above.
    factory<LockChannelUseCase> {
        LockChannelUseCaseMgw(get(), get())
    }

    factory<UnlockChannelUseCase> {
        UnlockChannelUseCaseMgw(get(), get())
    }
}

/**
 * Holds the flag-related bindings. Its use cases also need LocalChannelsRepository from
 * mgwMainChannelModule, so the two modules must be loaded together.
 */
val mgwFavoritesChannelsModule: Module = module {

    single<ChannelsFlagsRepository> {
        ChannelsFlagsRepositoryImpl(get())
    }

    // Adding and deleting favorites both take the flags repository together with the local channel
    // repository. This pairing lets them work with both the network flags and the stored channel
    // data.
    factory<AddChannelFavoriteUseCase> {
        AddChannelFavoriteUseCaseMgw(
            channelsFlagsRepository = get(),
            localChannelsRepository = get(),
        )
    }

    factory<DeleteChannelFavoriteUseCase> {
        DeleteChannelFavoriteUseCaseMgw(
            channelsFlagsRepository = get(),
            localChannelsRepository = get(),
        )
    }

    // This API is built the same way as the channels API: a default-timeout client is passed in as
    // the call factory of a new Retrofit instance from the shared builder.
    single<ChannelsFlagsApi> {
        val okHttpClient = get<MgwHardwareNetworkClient>().getClient(
            TimeoutParams()
        )

        get<MgwRetrofitBuilderImpl>().invoke()
            .callFactory(okHttpClient)
            .build()
            .create(ChannelsFlagsApi::class.java)
    }
}

/**
 * Holds the program and EPG bindings. It needs the network client from the main module, and its
 * use cases may also draw repositories from the other modules by type.
 */
val mgwProgramsModule: Module = module {

    // A separate Retrofit instance is created for the programs API, but it follows the same client
    // and builder path as the other APIs.
    single<MgwProgramsApi> {
        val okHttpClient = get<MgwHardwareNetworkClient>().getClient(
            TimeoutParams()
        )

        get<MgwRetrofitBuilderImpl>().invoke()
            .callFactory(okHttpClient)
            .build()
            .create(MgwProgramsApi::class.java)
    }


    single<NetworkProgramsRepository> {
        NetworkProgramRepositoryImpl(get())
    }

    // All three arguments are resolved by constructor parameter type, from whichever loaded module
    // declares them.
    factory<GetProgramsAfterUseCase> {
        GetProgramsAfterUseCaseMgw(get(), get(), get())
    }

    factory<GetProgramsBeforeUseCase> {
        GetProgramsBeforeUseCaseMgw(get(), get(), get())
    }

    factory<GetCurrentProgramsForChannelUseCase> {
        GetCurrentProgramsForChannelUseCaseMgw(get(), get(), get())
    }

    factory<GetProgramsForUseCase> {
        GetProgramsForUseCaseMgw(get(), get())
    }

    factory<UpdateCurrentProgramsForUseCase> {
        UpdateCurrentProgramsUseCaseMgw(get(), get(), get())
    }

    // The bookmark use case depends only on UpdatePlaybillUseCase. Because that is a factory,
    // every bookmark use case receives its own playbill updater.
    factory<GetProgramsForBookmarkUseCase> {
        GetProgramsForBookmarkUseCaseMgw(
            updatePlaybillUseCase = get()
        )
    }

    factory<UpdatePlaybillUseCase> {
        UpdatePlaybillUseCaseMgw(get(), get(), get())
    }

    // These two bindings use the epg_domain implementations rather than MGW-specific classes.
    // Their single dependency is still resolved from the MGW bindings by type.
    factory<GetEpgCountForChannelUseCase> {
        GetEpgCountForChannelUseCaseImpl(get())
    }

    factory<GetProgramsVersionUseCase> {
        GetProgramsVersionUseCaseImpl(get())
    }
}
