/*
 * Declares a Koin module that wires the Huawei API layer's mappers, repositories and use-case
 * implementations. Each is registered either as a single, which is one lazily built instance per
 * container, or as a factory, which builds a new instance on every request. Most definitions also
 * bind a domain interface, so consumers resolve by interface, while some definitions here ask for
 * a concrete class and still receive the same singleton. Dependencies are pulled with get() when
 * an instance is built, so each requested type must be resolvable from the same container.
 * androidContext() must be registered at startup for the definitions that read string resources.
 */
package ru.elsavo.huawei_api.di

import ru.telvolin.mtstv.huawei.api.domain.usecase.NowAtTvRepo
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import android.icu.text.SimpleDateFormat
import atv.version.mts.R
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.epg_domain.repository.PlayBillVersionsRepository
import ru.telvolin.epg_domain.usecase.implementation.GetProgramsVersionUseCaseImpl
import ru.telvolin.mtstv.huawei.api.HeartBeatTypeSwitcher
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.LockRepository
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvPageRefreshRepository
import ru.telvolin.mtstv.huawei.api.data.interceptor.HuaweiHostSelectionInterceptor
import ru.telvolin.mtstv.huawei.api.data.mapper.NowAtTvMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.TvReplaysMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.elsavo.huawei_api.data.repo.TimeZoneRepositoryImpl
import ru.telvolin.epg_domain.repository.TimeZoneRepository
import ru.elsavo.huawei_api.dom.interaction.edit_phone.ChangeRegistrationNumberUseCaseImpl
import ru.telvolin.mtstv.huawei.api.domain.usecase.edit_phone.ChangeRegistrationNumberUseCase
import ru.elsavo.huawei_api.dom.interaction.payment.ChangedSubscriptionMemoryCacheImpl
import ru.elsavo.huawei_api.domain.usecase.ContentIsAllowedToShowInListsUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetAdCompanySubjectIdUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetBaseUrlForLabelUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetCastDetailUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetCurrentParentalControlRatingUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetCurrentProfileFlowUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetCurrentTimezoneUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetCustomerTypeUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetRatingIdUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetUserPlaybillsListFilterUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.LockChannelUseCaseImpl
import ru.telvolin.epg_domain.usecase.LockChannelUseCase
import ru.telvolin.epg_domain.usecase.UnlockChannelUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PlayBillsRepo
import ru.elsavo.huawei_api.domain.usecase.SubscribeToParentControlChangedUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.UnlockChannelUseCaseImpl
import ru.elsavo.huawei_api.mgw.data.MgwLinkMapperImpl
import ru.elsavo.huawei_api.mgw.data.ShelfItemRatingMapperImpl
import ru.elsavo.huawei_api.mgw.usecase.SetTvPageRefreshUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.FavoritesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.RegionalizationCommonMapperImpl
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalizationCommonMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.tv.FavoriteTvMapperImpl
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv.NowAtTvRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv.PlayBillsRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv.TvReplaysRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.PersonalDataVersionsStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.PlaybillDetailMapperImpl
import ru.elsavo.common_api.data.interceptors.HostSelectionInterceptor
import ru.telvolin.epg_domain.usecase.ContentIsAllowedToShowInListsUseCase
import ru.telvolin.epg_domain.usecase.GetRatingIdUseCase
import ru.telvolin.epg_domain.usecase.SubscribeToParentControlChangedUseCase
import ru.telvolin.mtstv.huawei.api.data.mapper.PlaybillDetailMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetAdCompanySubjectIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetBaseUrlForLabelUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCastDetailUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCurrentProfileFlowUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCustomerTypeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserPlaybillsListFilterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SetTvPageRefreshUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache

/** The HuaweiApi singleton, regionalisation and host selection; part of [huaweiApiModule]. */
internal val huaweiApiModuleCore = module {
    // Bound to the interface as well as its concrete class, so get<RegionalizationCommonMapper>()
    // and get<RegionalizationCommonMapperImpl>() return the same instance.
    single { RegionalizationCommonMapperImpl() } bind RegionalizationCommonMapper::class

    // The API implementation is a process-wide singleton (HuaweiApiImpl.getInstance()); Koin hands
    // out that same object, so Koin users and direct users of the companion share it.
    single<HuaweiApi> { HuaweiApiImpl.getInstance() }

    // Declared with an explicit type and no bind, so it resolves only as HeartBeatTypeSwitcher,
    // and every consumer shares one instance.
    single<HeartBeatTypeSwitcher> {
        HeartBeatTypeSwitcher()
    }

    // DATA  REPOS

    single {
        // The return@single only returns the lambda's value. TimeZoneRepository callers get this
        // one instance, built on first request from the HuaweiLocalStorage resolved at that
        // moment.
        return@single TimeZoneRepositoryImpl(get<HuaweiLocalStorage>())
    } bind TimeZoneRepository::class

    single { FavoriteTvMapperImpl() } bind FavoriteTvMapper::class

    // Asks for the concrete FavoriteTvMapperImpl, which matches the primary type of the definition
    // above, so it gets the same singleton that FavoriteTvMapper consumers see. It has no bind, so
    // it resolves only as FavoritesMapper.
    single { FavoritesMapper(favoriteTvMapperImpl = get<FavoriteTvMapperImpl>()) }

    // DOMAIN   REPOS   IMPLEMENTATION

    single {
        // Registered both as PlaybillDetailMapper and as its concrete class. PlayBillsRepoImpl
        // below uses the concrete lookup.
        PlaybillDetailMapperImpl()
    } bind PlaybillDetailMapper::class

    // A factory without bind: each get<GetProgramsVersionUseCaseImpl>() builds a fresh instance,
    // and no interface type resolves to it.
    factory {
        GetProgramsVersionUseCaseImpl(get<PlayBillVersionsRepository>())
    }


    // The lock and unlock use cases are separate singles, and each takes the LockRepository
    // resolved when it is first built.
    single { LockChannelUseCaseImpl(get<LockRepository>()) } bind LockChannelUseCase::class
    single { UnlockChannelUseCaseImpl(get<LockRepository>()) } bind UnlockChannelUseCase::class
    // Four parental-control use cases follow. Each is a single, so its get<ParentControlUseCase>()
    // runs once, at that use case's first request.
    single {
        SubscribeToParentControlChangedUseCaseImpl(pcuc = get<ParentControlUseCase>())
    } bind SubscribeToParentControlChangedUseCase::class
    // Unlike its neighbours this has no bind, so consumers must request
    // GetCurrentParentalControlRatingUseCaseImpl itself.
    single { GetCurrentParentalControlRatingUseCaseImpl(pcuc = get<ParentControlUseCase>()) }
    single {
        GetRatingIdUseCaseImpl(pcuc = get<ParentControlUseCase>())
    } bind GetRatingIdUseCase::class
    single { ContentIsAllowedToShowInListsUseCaseImpl(pcuc = get<ParentControlUseCase>()) } bind ContentIsAllowedToShowInListsUseCase::class

    // A single bound to ChangeRegistrationNumberUseCase, holding the TvHouseAuthRepo resolved at
    // its first request.
    single {
        ChangeRegistrationNumberUseCaseImpl(authRepo = get<TvHouseAuthRepo>())
    } bind ChangeRegistrationNumberUseCase::class

    // A factory, so every request gets a new use case around whatever TvPageRefreshRepository the
    // container returns at that moment.
    factory {
        SetTvPageRefreshUseCaseImpl(tvPageRefreshRepository = get<TvPageRefreshRepository>())
    } bind SetTvPageRefreshUseCase::class

    // One shared instance for the container's lifetime, so whatever it holds in memory is seen by
    // every ChangedSubscriptionMemoryCache consumer.
    single { ChangedSubscriptionMemoryCacheImpl() } bind ChangedSubscriptionMemoryCache::class


    // The three factories that read HuaweiLocalStorage create a new use case per request. Of
    // these, only GetCurrentTimezoneUseCaseImpl below lacks an interface binding.
    factory {
        GetAdCompanySubjectIdUseCaseImpl(
            huaweiLocalStorage = get<HuaweiLocalStorage>()
        )
    } bind GetAdCompanySubjectIdUseCase::class

    factory {
        GetCustomerTypeUseCaseImpl(get<HuaweiLocalStorage>())
    } bind GetCustomerTypeUseCase::class

    factory {
        GetCurrentTimezoneUseCaseImpl(get<HuaweiLocalStorage>())
    }

    single { MgwLinkMapperImpl() } bind MgwLinkMapper::class

    // A single, so all GetCurrentProfileFlowUseCase consumers share one instance built with the
    // profiles repository and the IO dispatcher.
    single {
        GetCurrentProfileFlowUseCaseImpl(
            profilesRepository = get<HuaweiProfilesRepo>(),
            dispatcherIo = get<DispatcherIo>(),
        )
    } bind GetCurrentProfileFlowUseCase::class

    // The no_program string is read once, when this singleton is first created, and the mapper
    // keeps it for the container's lifetime, so a later locale change is not picked up here.
    // Creation fails if no androidContext() was registered with Koin.
    single {
        NowAtTvRepoImpl(
            api = get<HuaweiApi>(),
            mapper = NowAtTvMapper(noProgramText = androidContext().getString(R.string.no_program)),
            tvChannelsRepo = get<HuaweiChannelRepo>(),
            huaweiLocalStorage = get<HuaweiLocalStorage>(),
        )
    } bind NowAtTvRepo::class

    // A factory: each PlayBillsRepo request gets a new repo and reads the stub programme name from
    // resources again. The mapper is fetched by its concrete type, matching the
    // PlaybillDetailMapperImpl single above.
    factory {
        return@factory PlayBillsRepoImpl(
            retrofitApi = get<HuaweiNetworkClient>(),
            versionsStorage = get<PersonalDataVersionsStorage>(),
            dummyProgramName = androidContext().getString(R.string.programNameStub),
            playbillDetailMapper = get<PlaybillDetailMapperImpl>()
        )
    } bind PlayBillsRepo::class

    // Requests for the generic HostSelectionInterceptor receive this Huawei-specific singleton.
    single { HuaweiHostSelectionInterceptor() } bind HostSelectionInterceptor::class

    // Registered under the interface type only, with no bind, so get<ShelfItemRatingMapperImpl>()
    // would not resolve.
    single<ShelfItemRatingMapper> { ShelfItemRatingMapperImpl() }

    // Each TvReplaysRepo gets its own mapper and its own ICU SimpleDateFormat, built from the
    // format_replay_time pattern in resources. Because this is a factory, the pattern and the
    // no_program text are read anew for every instance. It has no bind, so it resolves only as
    // TvReplaysRepo.
    factory {
        TvReplaysRepo(
            api = get<HuaweiApi>(),
            tvReplaysMapper = TvReplaysMapper(
                noProgramText = androidContext().getString(R.string.no_program),
                replayDateFormat = SimpleDateFormat(androidContext().getString(R.string.format_replay_time))
            ),
            tvChannelsRepo = get<HuaweiChannelRepo>()
        )
    }

    // The VOD repo is requested by its concrete class HuaweiVodRepoImpl, so that exact type must
    // be resolvable in the container.
    factory {
        GetCastDetailUseCaseImpl(
            huaweiVodRepo = get<HuaweiVodRepoImpl>(),
        )
    } bind GetCastDetailUseCase::class

    // A new use case per request, reading from the same HuaweiLocalStorage type as the factories
    // above.
    factory {
        GetBaseUrlForLabelUseCaseImpl(
            huaweiLocalStorage = get<HuaweiLocalStorage>(),
        )
    } bind GetBaseUrlForLabelUseCase::class

    // A fresh filter use case per request, reading from PersonalDataVersionsStorage, the same type
    // that PlayBillsRepoImpl receives.
    factory {
        GetUserPlaybillsListFilterUseCaseImpl(personalDataVersionsStorage = get<PersonalDataVersionsStorage>())
    } bind GetUserPlaybillsListFilterUseCase::class
}
