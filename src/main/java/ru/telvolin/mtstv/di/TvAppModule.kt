/*
 * Builds the Koin module for the TV app flavour. It pulls in the definitions of several feature
 * modules, then binds common contracts to TV-specific, dummy or null-object implementations. It
 * also declares the player, deeplink and view-model definitions. Koin resolves each definition
 * lazily on first `get`, so the order of declarations does not matter. A `single` is created once
 * and shared, while a `factory` or `viewModel` gives a new instance per request or per owner. The
 * analytics sender is built by a helper that prefers the remote JSON config and falls back to
 * fixed limits when that config cannot be used.
 */
package ru.telvolin.mtstv.di

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import atv.version.mts.R
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import ru.telvolin.mtstv.mgw_orwell_api.di.mgwOrwellModule
import ru.telvolin.mtstv.mgw_search_api.di.mgwSearchModule
import ru.telvolin.mtstv.mtsmoney.di.createMtsMoneyModule
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.SingleParallelismIoDispatcher
import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.device.OemDeviceInfoProvider
import ru.elsavo.common_api.dom.AlwaysShowUnsubscribedChannels
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.GetAppUpdateInfoUseCase
import ru.elsavo.common_api.dom.GetInputId
import ru.elsavo.common_api.dom.Reboot
import ru.elsavo.common_api.dom.ResetPinUseCase
import ru.elsavo.common_api.dom.SetRebootFlagUseCase
import ru.elsavo.common_api.dom.ShouldHideUnsubscribedChannels
import ru.elsavo.common_api.dom.StubAdbEnabledUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceSerialUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceSerialUseCaseImpl
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.dom.getting_device_type.LiveModeConfig
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.data.repo.CurrentEpgCategoryRepoImpl
import ru.elsavo.huawei_api.dom.interaction.finblock.CheckSubscriberStatusUseCase
import ru.elsavo.huawei_api.dom.interaction.finblock.OttCheckSubscriberStatusUseCase
import ru.elsavo.huawei_api.dom.interaction.resetpin.NoDvbResetPinUseCase
import ru.elsavo.huawei_api.dom.interaction.stb_register.DeauthorizeOnTvhError
import ru.elsavo.huawei_api.dom.interaction.stb_register.TvhLoginRecovery
import ru.elsavo.huawei_api.domain.usecase.GetPlatformChannelsChangedUseCaseImpl
import ru.elsavo.huawei_api.mgw.data.AppSupportedPagesProvider
import ru.elsavo.huawei_api.util.ProvideCheckLock
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.AuthenticateDeviceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.BoxDeviceTypeToDeviceModelMapperTvAppImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiParentControlRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.OttChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.PasswordProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.TvAppAuthenticateDeviceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.OttIptvRegionalizationMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.parent_control.CommonParentControlUseCase
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.epg_domain.repository.ChannelRepo
import ru.telvolin.epg_domain.repository.CurrentEpgCategoryRepo
import ru.telvolin.epg_domain.repository.TimeZoneRepository
import ru.telvolin.epg_domain.usecase.GetPlatformChannelsChangedUseCase
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.metricasdk.KionMetrica
import ru.telvolin.metricasdk.config.Environment
import ru.telvolin.metricasdk.config.KMConfig
import ru.telvolin.metricasdk.config.NetworkConfig
import ru.telvolin.metricasdk.config.RetryConfig
import ru.telvolin.metricasdk.config.SenderTriggerConfig
import ru.telvolin.mtstv.RealAdCompanyDialogFragmentCreator
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.analytics.feature.activationLost.ActivationLostAnalytics
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.channelrow.ChannelRowApi
import ru.telvolin.mtstv.checking.impl.di.purchaseCheckingModule
import ru.telvolin.mtstv.common.AdCompanyDialogFragmentCreator
import ru.telvolin.mtstv.common.RealAppVersionProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.dom.PartnerPromocodeProvider
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel
import ru.telvolin.mtstv.common.favorites_tv.OttIptvTvViewModel
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManager
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManagerImpl
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManagerProvider
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManagerStub
import ru.telvolin.mtstv.common.media.tv.TvOttPlayContentManager
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.live_mode.LiveOttModeConfig
import ru.telvolin.mtstv.common.menu_screens.about.AboutMtsTvViewModel
import ru.telvolin.mtstv.common.menu_screens.about.InstallActivityProvider
import ru.telvolin.mtstv.common.menu_screens.about.InstallActivityProviderDummy
import ru.telvolin.mtstv.common.menu_screens.launcher.LauncherScreenProvider
import ru.telvolin.mtstv.common.menu_screens.launcher.LauncherScreenProviderDummy
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.notifications.dvb.DvbMessagesRepo
import ru.telvolin.mtstv.common.notifications.dvb.DvbMessagesRepoDummy
import ru.telvolin.mtstv.common.now_at_tv.CommonNowAtTvViewModel
import ru.telvolin.mtstv.common.now_at_tv.NowAtTvViewModel
import ru.telvolin.mtstv.common.settings.ChannelSearchActivityProviderDummy
import ru.telvolin.mtstv.core.di.sharedCoreSharedModule
import ru.telvolin.mtstv.core.networking.api.clients.providers.UserAgentProvider
import ru.telvolin.mtstv.core.networking.impl.di.networkingModule
import ru.telvolin.mtstv.data.TvSaveIptvChannelsToTifUseCase
import ru.telvolin.mtstv.dom.GetAppUpdateInfoTvAppUseCase
import ru.telvolin.mtstv.dom.GetTvAppAuthorizationScreen
import ru.telvolin.mtstv.dom.GetTvDeviceType
import ru.telvolin.mtstv.dom.GetTvInputId
import ru.telvolin.mtstv.dom.HuaweiPasswordProvider
import ru.telvolin.mtstv.dom.RebootNullObject
import ru.telvolin.mtstv.dom.SetRebootFlagUseCaseTvAppImpl
import ru.telvolin.mtstv.dom.TvAppActivationLostAnalytics
import ru.telvolin.mtstv.dom.TvAppOfflineScreensaverConfig
import ru.telvolin.mtstv.dom.TvAppPagesProvider
import ru.telvolin.mtstv.dom.TvProvideCheckLock
import ru.telvolin.mtstv.dom.promo.TvAppGetAutoSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.ChannelLockFlagRepository
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.mapper.NowAtTvMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.RegionalizationMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalizationCommonMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCurrentProfileFlowUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserPlaybillsListFilterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiChannelPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiPlayChannelUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetAutoSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.kion_metrica.KionMetricaConfigParamsFromRemote
import ru.telvolin.mtstv.kion_metrica.KionMetricaConfigProvider
import ru.telvolin.mtstv.kion_metrica.KionMetricaSender
import ru.telvolin.mtstv.kion_metrica.KionMetricaSenderImpl
import ru.telvolin.mtstv.mgw.di.mgwModule
import ru.telvolin.mtstv.products.impl.di.productsSharedModule
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.screensaver.api.OfflineScreensaverConfig
import ru.telvolin.mtstv.tvh.di.tvhModule
import ru.telvolin.mtstv.ui.AboutMtsTvViewModelImpl
import ru.telvolin.mtstv.ui.LauncherStartIntentProviderTvAppImpl
import ru.telvolin.mtstv.ui.RouterViewModel
import ru.telvolin.mtstv.ui.appupdate.InAppUpdateViewModel
import ru.telvolin.mtstv.ui.cold_warm.ColdWarmPlayerService
import ru.telvolin.mtstv.ui.cold_warm.ColdWarmViewModel
import ru.telvolin.mtstv.ui.deeplinks.DeepLinkController
import ru.telvolin.mtstv.ui.deeplinks.PendingDeeplinkCache
import timber.log.Timber

/**
 * Bindings of the TV app flavour: start-up screens and view models, device-specific
 * implementations of the common contracts, deeplinks and the analytics SDK sender.
 */
val tvAppModule = module {

    // Every definition of the included modules becomes resolvable through `get()` in this module,
    // which is how types such as `HuaweiNetworkClient` or `ConfigParameterProvider` can be
    // requested here without being declared. The money module gets `Level.NONE`, so its HTTP
    // logging interceptor logs no traffic.
    includes(
        tvhModule,
        mgwModule,
        networkingModule,
        sharedCoreSharedModule,
        productsSharedModule,
        purchaseCheckingModule,
        // Used by the TV player's channel config (MGW channels), the search screen and the session
        // start (payment caches), all reachable from the launcher.
        mgwOrwellModule,
        mgwSearchModule,
        createMtsMoneyModule(HttpLoggingInterceptor.Level.NONE),
    )

    // User agent of the OkHttp clients, and the same string for the Ktor clients.
    single { ru.elsavo.common_api.network.UserAgentProvider(get<AppVersionProvider>()) }
    // The adapter is a lambda that asks the singleton above for the string on every call. OkHttp
    // and Ktor clients therefore share one source for the user agent instead of holding two
    // copies.
    single<UserAgentProvider> { UserAgentProvider { get<ru.elsavo.common_api.network.UserAgentProvider>().getUserAgent() } }

    // As a `single`, it captures the `ConfigParameterProvider` instance available at first
    // resolution and keeps it for the process.
    single<GetCorrectAuthorizationScreen> { GetTvAppAuthorizationScreen(get<ConfigParameterProvider>()) }
    // The parent-control repo below is a `factory`, so this use case owns its own repo instance,
    // separate from the one given to `TvProvideCheckLock`.
    single<ParentControlUseCase> {
        CommonParentControlUseCase(get<HuaweiParentControlRepo>(), get<HuaweiProfilesRepo>(), get<DispatcherIo>(), get<ConfigParameterProvider>())
    }
    // A `factory` builds a new repo on every `get`. Any state kept inside the repo is therefore
    // not shared between its consumers.
    factory { HuaweiParentControlRepo(huaweiNetworkClientTvApp = get<HuaweiNetworkClient>(), huaweiLocalStorage = get<HuaweiLocalStorage>()) }
    single<PasswordProvider> { HuaweiPasswordProvider() }
    single<ResetPinUseCase> { NoDvbResetPinUseCase(get<HuaweiProfilesUseCase>()) }
    single<ProvideCheckLock> { TvProvideCheckLock(get<HuaweiParentControlRepo>()) }
    single<AuthenticateDeviceRepo> { TvAppAuthenticateDeviceRepo(deviceIdProvider = get<DeviceIdProvider>(), local = get<HuaweiLocalStorage>()) }
    // A `factory` makes a new mapper per request, which only matters if the mapper holds state.
    factory<BoxDeviceTypeToDeviceModelMapper> { BoxDeviceTypeToDeviceModelMapperTvAppImpl() }
    // The untyped `get()` is resolved from the constructor's parameter type. Changing that
    // parameter changes which definition Koin looks up.
    single<GetDeviceType> { GetTvDeviceType(get()) }
    single<Reboot> { RebootNullObject() }
    single<SetRebootFlagUseCase> { SetRebootFlagUseCaseTvAppImpl() }
    single<GetInputId> { GetTvInputId() }
    single<PlayActivityProvider> { TvPlayActivityProvider(get<EpgFacade>()) }
    single<ShouldHideUnsubscribedChannels> { AlwaysShowUnsubscribedChannels() }
    // Wraps the shared `RegionalizationCommonMapper` together with the device type. Consumers
    // asking for `RegionalizationMapper` get this wrapper rather than the common mapper;
    // `OttChannelRepo` below still takes the common mapper directly.
    single<RegionalizationMapper> {
        OttIptvRegionalizationMapper(getDeviceType = get<GetDeviceType>(), iptvRegionalizationMapper = get<RegionalizationCommonMapper>())
    }
    single<DvbMessagesRepo> { DvbMessagesRepoDummy() }
    single<GetAppUpdateInfoUseCase> {
        GetAppUpdateInfoTvAppUseCase(resourcesDelegate = get<ResourcesDelegate>(), configParameterProvider = get<ConfigParameterProvider>(), local = get<HuaweiLocalStorage>())
    }
    // A `factory` gives every consumer its own instance.
    factory<CheckSubscriberStatusUseCase> { OttCheckSubscriberStatusUseCase() }
    factory<AdCompanyDialogFragmentCreator> { RealAdCompanyDialogFragmentCreator() }
    single<ActivationLostAnalytics> { TvAppActivationLostAnalytics() }
    single<InstallActivityProvider> { InstallActivityProviderDummy() }
    single<LauncherScreenProvider> { LauncherScreenProviderDummy() }
    single<ChannelSearchActivityProvider> { ChannelSearchActivityProviderDummy() }
    single<LauncherStartIntentProvider> { LauncherStartIntentProviderTvAppImpl() }
    single<TvhLoginRecovery> { DeauthorizeOnTvhError(get<HuaweiApi>()) }
    single<LiveModeConfig> { LiveOttModeConfig() }
    // Declared without an interface type, so it can only be requested as `StubAdbEnabledUseCase`
    // itself.
    single { StubAdbEnabledUseCase() }
    // This `single` receives one `PartnerPromocodeProvider` at creation and keeps it, even though
    // that provider is declared as a `factory` below.
    single<GetAutoSubscriptionUseCase> { TvAppGetAutoSubscriptionUseCase(get<GetPromoSubscriptionUseCase>(), get<PartnerPromocodeProvider>()) }
    factory { PartnerPromocodeProvider(get<DevicePartnerRepo>(), get<ConfigParameterProvider>()) }
    single<GetDeviceSerialUseCase> { GetDeviceSerialUseCaseImpl() }
    factory<OfflineScreensaverConfig> { TvAppOfflineScreensaverConfig() }
    factory<AppSupportedPagesProvider> { TvAppPagesProvider() }
    // The repo gets its own scope on the IO dispatcher. With `SupervisorJob`, a failing child
    // coroutine does not cancel its siblings. Nothing here cancels the scope, so it lives as long
    // as the singleton.
    single<CurrentEpgCategoryRepo> { CurrentEpgCategoryRepoImpl(CoroutineScope(get<DispatcherIo>().dispatcher + SupervisorJob())) }
    single<AppVersionProvider> { RealAppVersionProvider() }
    // `androidContext()` throws if Koin was started without an Android context, so this binding
    // needs `androidContext(...)` in the Koin start-up.
    single<DeviceIdProvider> { TvDeviceIdProvider(androidContext()) }
    single<SaveIptvChannelsToTifUseCase> { TvSaveIptvChannelsToTifUseCase() }
    // Combines channel, lock-flag, favourite-flag and profile repositories into one use case.
    // `OttChannelRepo` below depends on this use case.
    single<GetPlatformChannelsChangedUseCase> {
        GetPlatformChannelsChangedUseCaseImpl(get<HuaweiChannelRepo>(), get<ChannelLockFlagRepository>(), get<HuaweiChannelFavouriteFlagRepo>(), get<HuaweiProfilesRepo>())
    }
    single<ChannelRepo> { OttChannelRepo(get<GetPlatformChannelsChangedUseCase>(), get<TimeZoneRepository>(), get<RegionalizationCommonMapper>()) }

    // Players
    factory { TvOttPlayContentManager(get<HuaweiPlayChannelUseCase>(), get<HuaweiGuestUseCase>(), get<HuaweiChannelPurchaseUseCase>()) }
    // Needs a `Context` passed as a definition parameter, for example `get<TvOttPlayerView> {
    // parametersOf(activity) }`. Parameters are matched by type, so without a `Context` the
    // definition throws `DefinitionParameterException` naming `android.content.Context`.
    factory { params ->
        val context = params.getOrNull<Context>()
            ?: throw DefinitionParameterException("No value found for type '" + Context::class.java.name + '\'')
        // The `AttributeSet` is optional and is null when only a `Context` was passed.
        TvOttPlayerView(context, params.getOrNull<AttributeSet>())
    }
    single<MgwChannelsConfigManager> {
        val provider = get<MgwChannelsConfigManagerProvider>()
        // The cast succeeds only when the provider's `configParameterProvider` is a
        // `ConfigParameterProviderImpl`; any other implementation throws `ClassCastException` at
        // first resolution.
        val enabled = (provider.configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("player_is_mediavitrina_analytics_enabled")
            .toBooleanStrictOrNull() ?: false
        // `toBooleanStrictOrNull` accepts only the exact strings "true" and "false". "TRUE" or "1"
        // become null and then false, which selects the stub. Since this is a `single`, the choice
        // is made once, and a later remote-config change does not switch implementations in the
        // running process.
        if (enabled) MgwChannelsConfigManagerImpl(provider.mgwGetChannelsUseCase) else MgwChannelsConfigManagerStub()
    }
    single { ColdWarmPlayerService(configParameterProvider = get<ConfigParameterProvider>(), bandwidthMeterFactory = get<BandwidthMeterFactory>()) }

    // Start-up and deeplinks
    single { PendingDeeplinkCache() }
    // Gets the same `PendingDeeplinkCache` singleton as every other consumer, so deeplinks stored
    // by one component are visible to this controller.
    single {
        DeepLinkController(get<ChannelRowApi>(), get<HuaweiProfilesRepo>(), get<DeepLinkHandler>(), get<AnalyticService>(), get<MgwLinkMapper>(), get<PendingDeeplinkCache>())
    }

    // View models
    viewModel { RouterViewModel() }
    // A `viewModel` definition creates one instance per `ViewModelStoreOwner` and reuses it across
    // configuration changes of that owner.
    viewModel { ColdWarmViewModel() }
    viewModel { InAppUpdateViewModel(get<HuaweiLocalStorage>(), get<ResourcesDelegate>()) }
    // Bound under the interface type, so injection sites must request `AboutMtsTvViewModel`, not
    // the implementation class.
    viewModel<AboutMtsTvViewModel> { AboutMtsTvViewModelImpl(getDeviceType = get<GetDeviceType>(), resourcesDelegate = get<ResourcesDelegate>()) }
    viewModel<NowAtTvViewModel> {
        // The "no program" text is read from resources when the view model is created. A locale
        // change after creation is not reflected in an existing instance.
        CommonNowAtTvViewModel(
            epgFacade = get<EpgFacade>(),
            nowAtTvMapper = NowAtTvMapper(androidContext().getString(R.string.no_program)),
            getUserPlaybillsListFilterUseCase = get<GetUserPlaybillsListFilterUseCase>(),
            api = get<HuaweiApi>()
        )
    }
    // Bound under `ChannelListViewModel`, so this implementation is only reachable through that
    // type.
    viewModel<ChannelListViewModel> { OttIptvTvViewModel(get<FavoriteTvMapper>()) }

    // Passes the definition's scope so the helper can call `get()` and `androidContext()` on it.
    single<KionMetricaSender> { createKionMetricaSender(this) }
}

/** KionMetrica SDK sender: remote config "kion_metrica_config" when it parses, built-in limits otherwise. */
private fun createKionMetricaSender(scope: org.koin.core.scope.Scope): KionMetricaSender = with(scope) {
    // `SupervisorJob` and `NonCancellable` are both `Job` elements, so the later `NonCancellable`
    // replaces the supervisor job in the combined context. The config provider and the sender
    // share this scope, and its coroutines run on the single-parallelism IO dispatcher, one at a
    // time.
    val coroutineScope = CoroutineScope(get<SingleParallelismIoDispatcher>() + SupervisorJob() + NonCancellable)
    // The same use-case instance is given to both the config provider and the sender.
    val getSubscriberIdUseCase = get<GetSubscriberIdUseCase>()
    val configProvider = KionMetricaConfigProvider(coroutineScope, get<OemDeviceInfoProvider>(), false, getSubscriberIdUseCase)
    val context = androidContext()
    // Evaluated once, when the sender singleton is created.
    val rooted = CommonUtils.isRooted()
    // `UI_MODE_TYPE_MASK` keeps the low type bits. For example, `uiMode` 0x14 (night-no plus
    // television) masked gives 0x04, which equals `UI_MODE_TYPE_TELEVISION` and yields "1". A
    // phone's 0x11 gives 0x01, which yields "0". If reading the configuration throws, the value is
    // null.
    val isTv: String? = runCatching {
        if ((context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) "1" else "0"
    }.getOrNull()
    // Debug and QA builds send to staging, all others to production.
    val environment = if (configProvider.isDebugOrQa) Environment.Staging else Environment.Production
    // Any failure in this block makes the remote config null and selects the defaults below. That
    // includes a missing or malformed JSON parameter, a null nested object (Gson ignores Kotlin
    // nullability, so a field access then throws) or the `checkNotNull` failure. The failure is
    // logged through Timber. A single bad field discards the whole remote config.
    val remoteConfig: KMConfig? = runCatching {
        val json = get<RemoteConfigProvider>().getParameter("kion_metrica_config", "")
        // The anonymous `TypeToken` subclass supplies the target `Type` for Gson's generic
        // `fromJson`.
        val params = GsonFactory.getGson().fromJson<KionMetricaConfigParamsFromRemote>(json, object : TypeToken<KionMetricaConfigParamsFromRemote>() {}.type)
        // Throws `IllegalStateException` when Gson returns null; `runCatching` turns this into the
        // fallback path.
        checkNotNull(params) { "kion_metrica_config can't be parsed" }
        // Only the batching, retry and network limits come from remote JSON, with integer fields
        // widened by `toLong()`. Environment and client config always come from the local values.
        KMConfig(
            environment,
            SenderTriggerConfig(params.senderTriggerConfig.batchSize, params.senderTriggerConfig.intervalMinutes.toLong()),
            RetryConfig(params.retryConfig.storageSize, params.retryConfig.batchSize, params.retryConfig.retryIntervalMs.toLong(), params.retryConfig.maxRetries),
            NetworkConfig(params.networkConfig.readTimeoutSeconds.toLong(), params.networkConfig.writeTimeoutSeconds.toLong()),
            configProvider.getClientConfig()
        )
    }.onFailure(Timber::e).getOrNull()
    // Fallback limits in the same positional order as the remote mapping. The sender triggers at
    // 20 events or every 15 minutes. Retries use a store of 300 with batches of 50, a 30000 ms
    // interval and at most 5 retries. Read and write timeouts are 10 seconds each.
    val config = remoteConfig ?: KMConfig(
        environment,
        SenderTriggerConfig(20, 15L),
        RetryConfig(300, 50, 30000L, 5),
        NetworkConfig(10L, 10L),
        configProvider.getClientConfig()
    )
    // The SDK instance gets the chosen config. `get<Context>()` resolves the context registered
    // with Koin, which is the same object `androidContext()` returns above.
    KionMetricaSenderImpl(
        isTv, context, rooted, false, get<DeviceIdProvider>(), get<ConfigParameterProvider>(), get<GetCurrentProfileFlowUseCase>(),
        coroutineScope, getSubscriberIdUseCase, configProvider, KionMetrica(get<Context>(), config)
    )
}
