/*
 * Declares three Koin modules that register channel, favourite and programme use cases as
 * factories. Koin builds a fresh use case on each injection, filling every constructor argument
 * with get() from definitions registered in other modules. Those modules must be loaded alongside
 * these ones, or resolution fails at runtime. Feature-toggle flags are read each time a factory
 * runs, so a toggle change only reaches use cases created after it. BuildConfig values are fixed
 * for the build.
 */
package ru.elsavo.huawei_api.di

import org.koin.dsl.module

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

import timber.log.Timber

val huaweiChannelModule = module {
    // Runs once, when the module lambda executes while this top-level val is initialised, not on
    // each resolution.
    Timber.i("huaweiEpgModule")

    factory {
        // The bookmarks flag is inverted: with BOOKMARKS off, useVirtualBookmarks is true; with it
        // on, false.
        UpdateChannelsStateUseCase(
            updateChannelsLocksUseCase = get(),
            updateBookmarksUseCase = get(),
            updateFavoritesUseCase = get(),
            deviceSettingsDataSource = get(),
            useVirtualBookmarks = get<FeatureToggle>().isOff(FeatureToggleData.BOOKMARKS)
        )
    }

    factory {
        // newInstance() is called right here, so each created use case receives the result of its
        // own call. discardRemoteTv is true only while CLOUD_CHANNELS_ORDER is on.
        GetAllChannelInfoFromNetworkUseCase(
            context = get(),
            huaweiApiManager = get(),
            huaweiChannelHeaderMapper = get(),
            huaweiChannelMapper = get(),
            channelDbToDomainMapper = get(),
            channelVideoServiceMapper = get(),
            outputTimelineDefinitionMapper = get(),
            bookmarkMapper = get(),
            channelsVersionRepository = get(),
            channelsCustomOrderDataSource = get(),
            remoteTvStateProvider = get<RemoteTvApi>().newInstance(),
            discardRemoteTv = get<FeatureToggle>().isOn(FeatureToggleData.CLOUD_CHANNELS_ORDER),
        )
    }

    // The explicit type argument makes Koin look up the HuaweiChannelCategoryMapper definition by
    // that exact type instead of inferring it from the parameter.
    factory {
        GetChannelCategoriesUseCase(
            context = get(),
            huaweiApiManager = get(),
            mapper = get<HuaweiChannelCategoryMapper>()
        )
    }

    // This resolves a different mapper type from the plain categories use case above, though both
    // use the same context and API manager.
    factory {
        GetChannelCategoriesWithPictures(
            context = get(),
            huaweiApiManager = get(),
            mapper = get<HuaweiChannelCategoryWithPicturesMapper>()
        )
    }

    factory {
        // The records mapper is resolved by the nested Listed type, so a definition keyed under
        // exactly that type must exist.
        GetChannelListObservableUseCase(
            context = get(),
            huaweiApiManager = get(),
            remoteHuaweiChannelMapper = get(),
            bookmarkRecordMapper = get(),
            inputTimelineEntityMapper = get(),
            channelsVersionRepository = get(),
            channelsCustomOrderDataSource = get(),
            databaseChannelsOrderTool = get(),
            recordsDbMapper = get<HuaweiRecordsDbMapper.Listed>()
        )
    }

    factory {
        GetChannelsBySubjectIdUseCase(
            context = get(),
            huaweiApiManager = get(),
            remoteHuaweiChannelMapper = get(),
        )
    }

    factory {
        GetPlatformChannelsChangedUseCase(
            context = get(),
            huaweiApiManager = get(),
            remoteHuaweiChannelMapper = get(),
        )
    }

    factory {
        // The channel mapper is requested as the nested Mapper1 type. forReselection is a
        // compile-time constant taken from BuildConfig.STOVE_ONLY, so it cannot change at runtime.
        GetAllChannelInfoFromDbUseCase(
            context = get(),
            providerTvClient = get(),
            channelDbMapper = get<HuaweiChannelDbMapper.Mapper1>(),
            channelHeaderDbMapper = get(),
            channelVideoServiceDbMapper = get(),
            platformTimeshiftEntityMapper = get(),
            bookmarkTemplateDbMapper = get(),
            recordDbMapper = get(),
            forReselection = BuildConfig.STOVE_ONLY,
        )
    }

    factory {
        UpdateLocksUseCase(
            useCase = get()
        )
    }

    // Lock, unlock and favourite updates all take the same two dependencies, context and
    // providerTvManager, each resolved anew per instance.
    factory {
        LockChannelUseCase(
            context = get(),
            providerTvManager = get()
        )
    }

    factory {
        UnlockChannelUseCase(
            context = get(),
            providerTvManager = get()
        )
    }

    factory {
        UpdateFavoritesUseCase(
            context = get(),
            providerTvManager = get()
        )
    }
}

/**
 * Holds only the add and delete favourite factories; both resolve the same two dependencies as the
 * lock use cases.
 */
val huaweiFavoriteModule = module {

    factory {
        AddChannelFavoriteUseCase(
            context = get(),
            providerTvManager = get()
        )
    }

    factory {
        DeleteChannelFavoriteUseCase(
            context = get(),
            providerTvManager = get()
        )
    }
}

/**
 * Most programme use cases here share the HuaweiPlaybillMapper definition, requested by explicit
 * type.
 */
val huaweiProgramModule = module {

    factory {
        GetProgramsAfterUseCase(
            context = get(),
            huaweiApiManager = get(),
            mapper = get<HuaweiPlaybillMapper>()
        )
    }

    factory {
        GetProgramsBeforeUseCase(
            context = get(),
            huaweiApiManager = get(),
            mapper = get<HuaweiPlaybillMapper>()
        )
    }

    factory {
        GetCurrentProgramsForChannelUseCase(
            context = get(),
            huaweiApiManager = get(),
            timelineMapper = get<InputTimelineEntityMapper>(),
        )
    }

    factory {
        GetProgramsForUseCase(
            context = get(),
            huaweiApiManager = get(),
            mapper = get<HuaweiPlaybillMapper>()
        )
    }

    factory {
        // The only factory in this module that also needs a DAO and a database mapper, besides the
        // network dependencies.
        UpdateCurrentProgramsForUseCase(
            epgCurrentProgramDao = get(),
            epgCurrentProgramDbMapper = get(),
            context = get(),
            huaweiApiManager = get(),
            playbillMapper = get<HuaweiPlaybillMapper>()
        )
    }

    factory {
        GetProgramsForBookmarkUseCase(
            context = get(),
            huaweiApiManager = get(),
            mapper = get<HuaweiPlaybillMapper>()
        )
    }

    factory {
        // These are bound references. RemoteTvApi is resolved now, but newInstance runs only when
        // the use case invokes a provider, which may be many times. The network-info factory above
        // instead calls newInstance once, at creation.
        UpdatePlaybillUseCase(
            context = get(),
            huaweiApiManager = get(),
            remoteTvProvider = get<RemoteTvApi>()::newInstance,
            remoteVideoLinkProvider = get<RemoteTvApi>()::newInstance,
            timeshiftMapper = get<TimeshiftMapper>(),
        )
    }

    factory {
        // Needs only context and the API manager, as does the version use case below.
        GetEpgCountForChannelUseCase(
            context = get(),
            huaweiApiManager = get(),
        )
    }

    factory {
        GetProgramsVersionUseCase(
            context = get(),
            huaweiApiManager = get(),
        )
    }
}
