package ru.telvolin.mtstv.di

import android.os.Build.VERSION.SDK_INT
import org.koin.dsl.module
import ru.telvolin.epg_domain.repository.ChannelRepo
import ru.telvolin.epg_domain.repository.CurrentEpgCategoryRepo
import ru.telvolin.epg_domain.usecase.GetPlatformChannelsChangedUseCase
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.mtstv.analytics.feature.activationLost.ActivationLostAnalytics
import ru.telvolin.mtstv.checking.impl.di.purchaseCheckingModule
import ru.telvolin.mtstv.common.AdCompanyDialogFragmentCreator
import ru.telvolin.mtstv.common.dom.PartnerPromocodeProvider
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManager
import ru.telvolin.mtstv.common.media.tv.TvOttPlayContentManager
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.menu_screens.about.AboutMtsTvViewModel
import ru.telvolin.mtstv.common.menu_screens.about.InstallActivityProvider
import ru.telvolin.mtstv.common.menu_screens.launcher.LauncherScreenProvider
import ru.telvolin.mtstv.common.notifications.dvb.DvbMessagesRepo
import ru.telvolin.mtstv.common.now_at_tv.NowAtTvViewModel
import ru.telvolin.mtstv.core.di.sharedCoreSharedModule
import ru.telvolin.mtstv.core.networking.api.clients.providers.UserAgentProvider
import ru.telvolin.mtstv.core.networking.impl.di.networkingModule
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.mapper.RegionalizationMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetAutoSubscriptionUseCase
import ru.telvolin.mtstv.kion_metrica.KionMetricaSender
import ru.telvolin.mtstv.mgw.di.mgwModule
import ru.telvolin.mtstv.products.impl.di.productsSharedModule
import ru.telvolin.mtstv.screensaver.api.OfflineScreensaverConfig
import ru.telvolin.mtstv.tvh.di.tvhModule
import ru.telvolin.mtstv.ui.RouterViewModel
import ru.telvolin.mtstv.ui.appupdate.InAppUpdateViewModel
import ru.telvolin.mtstv.ui.cold_warm.ColdWarmPlayerService
import ru.telvolin.mtstv.ui.cold_warm.ColdWarmViewModel
import ru.telvolin.mtstv.ui.deeplinks.DeepLinkController
import ru.telvolin.mtstv.ui.deeplinks.PendingDeeplinkCache
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.GetAppUpdateInfoUseCase
import ru.elsavo.common_api.dom.GetInputId
import ru.elsavo.common_api.dom.Reboot
import ru.elsavo.common_api.dom.ResetPinUseCase
import ru.elsavo.common_api.dom.SetRebootFlagUseCase
import ru.elsavo.common_api.dom.ShouldHideUnsubscribedChannels
import ru.elsavo.common_api.dom.StubAdbEnabledUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceSerialUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.dom.getting_device_type.LiveModeConfig
import ru.elsavo.huawei_api.dom.interaction.finblock.CheckSubscriberStatusUseCase
import ru.elsavo.huawei_api.dom.interaction.stb_register.TvhLoginRecovery
import ru.elsavo.huawei_api.mgw.data.AppSupportedPagesProvider
import ru.elsavo.huawei_api.util.ProvideCheckLock
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.AuthenticateDeviceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiParentControlRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.PasswordProvider

/**
 * Suppresses only IDE inspections. The long module body and domain spellings have no effect at
 * runtime.
 */
@Suppress("SpellCheckingInspection", "longMethod")
val tvAppModule = module {

    // Definitions from these modules become resolvable by the get() calls below. Any constructor
    // dependency not defined here or in a loaded module makes resolution fail at runtime when that
    // definition is first requested.
    includes(
        tvhModule,
        mgwModule,
        networkingModule,
        sharedCoreSharedModule,
        productsSharedModule,
        purchaseCheckingModule
    )

    // Singles are created lazily on first get(), so a dependency is constructed only when this
    // provider is first needed.
    single<UserAgentProvider> {
        UserAgentProviderImpl(stubAdbEnabledUseCase = get())
    }

    single {
        PendingDeeplinkCache(deeplinkController = get())
    }

    single {
        DeepLinkController(
            context = get(),
            router = get(),
            contentRepo = get(),
            adminStore = get(),
            pendingDeeplinkCache = get(),
            getDeviceType = get(),
            externalDeeplinkChangesProvider = get(),
            modelMapper = get(),
            authorizationRouter = get(),
            catalogById = get()
        )
    }

    // This UserAgentProvider is a different interface from the one at the top, so the two bindings
    // do not collide. Both depend on the same StubAdbEnabledUseCase single.
    single<ru.elsavo.common_api.network.UserAgentProvider> { AppInfoRepoImpl(stubAdbEnabledUseCase = get()) }
    single<AppVersionProvider> { AppVersionProviderImpl() }
    // A new provider is built on each request. Callers should not rely on holding the same
    // instance.
    factory<DeviceIdProvider> { DeviceSerialProviderImpl() }

    single<SaveIptvChannelsToTifUseCase> { SaveIptvChannelsToTifUseCaseImpl(channelListRepo = get()) }

    single<GetPlatformChannelsChangedUseCase> { GetPlatformChannelsChangedUseCaseImpl(broadcastService = get()) }

    single<ChannelRepo> { ChannelRepoImpl(broadcastService = get()) }

    single<GetCorrectAuthorizationScreen> { GetCorrectAuthorizationScreenImpl() }

    single<ParentControlUseCase> { ParentControlUseCaseImpl(parentControlRepo = get()) }
    // A factory gives a new repo on every get(). ParentControlUseCase and ResetPinUseCase are
    // singles, so each keeps the repo instance created at its own first resolution.
    factory<HuaweiParentControlRepo> { HuaweiParentControlRepoImpl(broadcastService = get()) }
    single<PasswordProvider> { PasswordProviderImpl() }

    single<ResetPinUseCase> { ResetPinUseCaseImpl(parentControlRepo = get()) }
    single<ProvideCheckLock> {
        ProvideCheckLockImpl(parentControlUseCase = get(), authorizationRouter = get())
    }

    single<AuthenticateDeviceRepo> { AuthenticateDeviceRepoImpl(broadcastService = get()) }

    factory<BoxDeviceTypeToDeviceModelMapper> { BoxDeviceTypeToDeviceModelMapperImpl() }

    single<GetDeviceType> {
        GetDeviceTypeImpl(
            settings = get(),
            boxDeviceTypeToDeviceModelMapper = get(),
            modelMapper = get()
        )
    }
    single<Reboot> { RebootImpl(rebootFlagRepo = get(), context = get()) }

    single<SetRebootFlagUseCase> { SetRebootFlagUseCaseImpl(repository = get()) }

    single<GetInputId> { GetInputIdImpl(broadcastService = get()) }

    single<PlayActivityProvider> { TvPlayActivityProvider() }

    single<ShouldHideUnsubscribedChannels> {
        ShouldHideUnsubscribedChannelsImpl(
            adminStore = get(),
            changesProvider = get(),
            getDeviceType = get(),
        )
    }

    single<RegionalizationMapper> { RegionalizationMapperImpl() }

    single<DvbMessagesRepo> { DvbMessagesRepoImpl(broadcastService = get()) }

    single<GetAppUpdateInfoUseCase> {
        GetAppUpdateInfoUseCaseImpl(
            kionAppUpdateApi = get(),
            versionProvider = get()
        )
    }

    factory<CheckSubscriberStatusUseCase> {
        CheckSubscriberStatusUseCaseImpl(
            finblockApi = get()
        )
    }

    factory<AdCompanyDialogFragmentCreator> {
        AdCompanyDialogFragmentCreatorImpl(
            bannersHelper = get(),
            mutableImpressionUrl = get(),
            mutableMediaRepo = get()
        )
    }

    single<ActivationLostAnalytics> { ActivationLostAnalyticsImpl(sender = get()) }

    single<InstallActivityProvider> { InstallApkActivityProvider() }

    // View models are factories, so every injection site gets its own instance with no state
    // shared between screens.
    factory<NowAtTvViewModel> { NowAtTvViewModel(broadcastService = get(), sender = get()) }

    factory<ChannelListViewModel> {
        ChannelListViewModel(
            channelListRepo = get(),
            broadcastService = get(),
            tvContentManager = get()
        )
    }

    single<LauncherScreenProvider> { LauncherScreenProviderImpl(launcherService = get()) }

    // A single, so RouterViewModel and every other consumer share one ColdWarmPlayerService, even
    // though those view models are recreated per request.
    single<ColdWarmPlayerService> {
        ColdWarmPlayerServiceImpl(
            playerRepository = get(),
            playerControllerProvider = get(),
            authorizationRouter = get()
        )
    }

    factory<AboutMtsTvViewModel> {
        AboutMtsTvViewModel(
            getMAPBuildInfoUseCase = get(),
            localInstance = get(),
            sender = get()
        )
    }

    factory<RouterViewModel> {
        RouterViewModel(
            deviceConfig = get(),
            authorizationRouter = get(),
            coldWarmPlayerService = get(),
            tvContentManager = get(),
            getDeviceType = get()
        )
    }

    factory<ColdWarmViewModel> {
        ColdWarmViewModel(
            backgroundStartPointHandlerJobs = get(),
            tvContentManager = get(),
            liveModeConfig = get(),
            deeplinkAnalytics = get(),
            autoSubscriptionUseCase = get()
        )
    }

    factory<InAppUpdateViewModel> {
        InAppUpdateViewModel(
            getAppUpdateInfoUseCase = get(),
            installer = get(),
            app = get(),
            updateProgressHandler = get()
        )
    }

    single<ChannelSearchActivityProvider> { ChannelSearchProviderImpl() }

    single<TvhLoginRecovery> { TvhLoginRecoveryImpl(broadcastService = get()) }

    single<LiveModeConfig> { LiveModeConfigImpl() }

    single<StubAdbEnabledUseCase> {
        StubAdbEnabledUseCaseImpl(settings = get(), stubAdbEnabledRepo = get())
    }

    single<GetAutoSubscriptionUseCase> {
        GetAutoSubscriptionUseCaseImpl(autoSubscriptionRepo = get())
    }

    // Factory so that each player screen gets its own content manager bound to the shared
    // repositories.
    factory<TvOttPlayContentManager> {
        OttPlayContentManagerImpl(
            playbackRepo = get(),
            provider = get(),
            playerRepository = get()
        )
    }
    factory<TvOttPlayerView> { TvOttPlayerViewImpl(ottPlayerController = get()) }

    single<GetDeviceSerialUseCase> { GetDeviceSerialUseCaseImpl(serialNumberRepo = get(), habrUseCase = get()) }

    single<MgwChannelsConfigManager> { MgwChannelsConfigManagerImpl(prefs = get()) }

    factory<OfflineScreensaverConfig> { OfflineScreensaverConfigImpl() }

    factory<AppSupportedPagesProvider> {
        AppSupportedPagesProviderImpl(
            navigator = get()
        )
    }

    // The cast sets the definition's bound type, so get<PartnerPromocodeProvider>() resolves this
    // repository, while asking for SharedPartnerPromocodeRepository by its own class finds no
    // definition. Each get() creates a new repository.
    factory { SharedPartnerPromocodeRepository(context = get()) as PartnerPromocodeProvider }

    // SDK_INT is read once, when this single is first resolved, and the provider keeps that value
    // for the life of the container.
    single { LauncherStartIntentProviderImpl(SDK_INT, context = get()) as LauncherStartIntentProvider }

    // Without a type parameter or cast, this is registered only under its concrete class, so it
    // must be requested as AppExitByBackPreventorImpl.
    factory {
        AppExitByBackPreventorImpl(
            autoSubscriptionUseCase = get(),
            tvContentManager = get(),
        )
    }

    // As above, this is looked up by the concrete ActivityLifecycleWatcher type, and each request
    // gets a fresh instance.
    factory {
        ActivityLifecycleWatcher(
            sender = get(),
            useCase = get()
        )
    }

    single<KionMetricaSender> { KionMetricaSenderImpl(context = get()) }

    single<CurrentEpgCategoryRepo> { CurrentEpgCategoryRepoImpl(scope = get()) }
}
