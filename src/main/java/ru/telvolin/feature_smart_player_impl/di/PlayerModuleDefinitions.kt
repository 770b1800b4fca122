/*
 * Builds the player's objects one definition at a time, each taking its dependencies as parameters
 * or from the scope, so the container decides instance sharing at registration. Most chains start
 * at ConfigParameterProvider: it feeds the bandwidth config getter, which feeds the bandwidth
 * manager and the meter factory, and all three then enter PlayerFacade. The Logger,
 * SplashListener, AdListener and analytics sender types appear in several signatures, so one
 * registered instance of each reaches every consumer that asks for its type. No definition here
 * asks for a type it builds itself, directly or through a chain, so the graph stays acyclic.
 */
package ru.telvolin.feature_smart_player_impl.di

import android.content.Context
import android.content.SharedPreferences
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.telvolin.feature_smart_player_api.AdvertisingInfoProvider
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_api.PlayerNerdsSwitcher
import ru.telvolin.feature_smart_player_api.PlayerScreenProvider
import ru.telvolin.feature_smart_player_api.PlayerSplashConfigRepository
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepository
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepositoryImpl
import ru.telvolin.feature_smart_player_impl.data.PlayerSplashConfigRepositoryImpl
import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode
import ru.telvolin.feature_smart_player_impl.domain.GetWatermarkParams
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySwitchModeUseCase
import ru.telvolin.feature_smart_player_impl.feature.AdvertisingInfoProviderImpl
import ru.telvolin.feature_smart_player_impl.feature.PlayerUserAgentProvider
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.AutoPlayConfigActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.InitializeAdditionalInfoActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.SmokingViewConfigActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.SubscribeToSplashHiddenActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.IviSplashIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.OpenSimilarVodIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.PlayVodIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.AnalyticsIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.AddAnnounceEpisodeIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.IviSeriesAutoPlayIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.SeriesAutoPlayIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.ShowNextVodDetailsIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.SimilarAutoPlayIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.title_block.view.PlayerUI3Manager
import ru.telvolin.feature_smart_player_impl.navigation.PlayerScreenProviderImpl
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade
import ru.telvolin.feature_smart_player_impl.player.PlayerNerdsSwitcherImpl
import ru.telvolin.feature_smart_player_impl.player.ivi.IviPlayableMediaMapper
import ru.telvolin.feature_smart_player_impl.player.platform.DrmProviderImpl
import ru.telvolin.feature_smart_player_impl.player.platform.SecurityLevelConfigProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.AdaptiveBandwidthExpImpl
import ru.telvolin.feature_smart_player_impl.utils.DrmSessionManagerProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.HttpDataSourceFactoryProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerAnalyticsSenderHolder
import ru.telvolin.feature_smart_player_impl.utils.PlayerAnalyticsSenderHolderImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerAnalyticsSenderProvider
import ru.telvolin.feature_smart_player_impl.utils.PlayerErrorCheckerImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerExperimentProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerRemoteConfigGetterHolder
import ru.telvolin.feature_smart_player_impl.utils.PlayerRemoteConfigGetterHolderImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerRemoteConfigGetterProvider
import ru.telvolin.feature_smart_player_impl.utils.SmartPlayerLogger
import ru.telvolin.feature_smart_player_impl.utils.VodAnalyticReportController
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.feature.player.PlayerAnalytics
import ru.telvolin.mtstv.analytics.feature.player.PlayerAnalyticsImpl
import ru.telvolin.mtstv.common.avod.GetAdUrl
import ru.telvolin.mtstv.common.media.dash.DashPlayerAdapter
import ru.telvolin.mtstv.common.media.dash.PlayerTimingConfig
import ru.telvolin.mtstv.common.media.tv.utils.PlayerErrorChecker
import ru.telvolin.mtstv.common.player.exo.DrmLicenseUrlProvider
import ru.telvolin.mtstv.common.player.exo.DrmSessionManagerApiProvider
import ru.telvolin.mtstv.common.player.exo.HttpDataSourceFactoryProvider
import ru.telvolin.mtstv.common.player.exo.UserAgentProvider
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.resources.StringProvider
import ru.drateza.drateza_player.PlayerCore
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManager
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManagerImpl
import ru.drateza.drateza_player.bandwidth.BandwidthManagerImpl
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.state.PlayerStateManager
import ru.drateza.drateza_player.base.state.PlayerStateManagerImpl
import ru.drateza.drateza_player.base.state.PlayerStateWorker
import ru.drateza.drateza_player.listeners.ad.AdListener
import ru.drateza.drateza_player.listeners.ad.AdListenerImpl
import ru.drateza.drateza_player.listeners.ad.LiveAdListener
import ru.drateza.drateza_player.listeners.ad.LiveAdListenerImpl
import ru.drateza.drateza_player.platform_impl.bandwidthMeter.BandwidthMeterFactoryImpl
import ru.drateza.drateza_player.platform_impl.media_tracks.MediaTracksExtractor
import ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.MediaTrackCreatorFactory
import ru.drateza.drateza_player.platform_impl.repository.MappedTrackInfoRepository
import ru.drateza.drateza_player.platform_impl.repository.MappedTrackInfoRepositoryImpl
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelConfigProvider
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelRepository
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelRepositoryImpl
import ru.drateza.drateza_player.splash.SplashController
import ru.drateza.drateza_player.splash.SplashControllerImpl
import ru.drateza.drateza_player.splash.SplashListener
import ru.drateza.drateza_player.splash.SplashListenerImpl
import ru.drateza.drateza_player_api.PlayerApiInstancesGetter
import ru.drateza.drateza_player_api.bandwidth.BandwidthManager
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.drateza.drateza_player_api.remoteConfigs.configs.BandwidthRemoteConfigGetter
import ru.drateza.drateza_player_utils.analytics.PlayerAnalyticsSender
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

/*
 * The definition functions playerModule builds its entries with (PlayerModuleLambda and
 * PlayerModuleLambdaPlayerFacade hold the decompiled bodies). Plain functions are called through new(::fn),
 * which resolves each parameter by type. The Scope extensions take what must not be resolved by
 * type: the executors' CoroutineScope and callback lambdas come by index from the caller's
 * parametersOf (PlayerActionExecutorFactory / PlayerIntentExecutorFactory keep the same order).
 */

fun playerScreenProviderDefinition(): PlayerScreenProvider = PlayerScreenProviderImpl()

/**
 * This Logger type is also asked for by the bandwidth manager, statistics manager, security level
 * repository and splash controller definitions.
 */
fun loggerDefinition(): Logger = SmartPlayerLogger()

/** The caller passes the host activity and the frame the player view goes into. */
fun playerFacadeDefinition(
    watermarkParams: GetWatermarkParams,
    huaweiLanguagesUseCase: HuaweiLanguagesUseCase,
    drmProviderImpl: DrmProviderImpl,
    securityLevelRepository: SecurityLevelRepository,
    timingConfig: PlayerTimingConfig,
    activity: FragmentActivity,
    playerFrame: ViewGroup,
    logger: Logger,
    splashListener: SplashListener,
    playerExperimentProvider: PlayerExperimentProvider,
    devicePartnerRepo: DevicePartnerRepo,
    getDeviceType: GetDeviceType,
    playerUI3Manager: PlayerUI3Manager,
    playerNerdsSwitcher: PlayerNerdsSwitcher,
    bandwidthRemoteConfigGetter: BandwidthRemoteConfigGetter,
    bandwidthManager: BandwidthManager,
    bandwidthMeterFactory: BandwidthMeterFactory,
    statisticsManager: PlayerStatisticsManager,
): PlayerFacade = PlayerFacade(
    watermarkParams,
    huaweiLanguagesUseCase,
    drmProviderImpl,
    securityLevelRepository,
    timingConfig,
    activity,
    playerFrame,
    // each facade gets its own core
    PlayerCore(activity, true, logger, splashListener, statisticsManager),
    playerExperimentProvider,
    devicePartnerRepo,
    getDeviceType,
    playerUI3Manager,
    playerNerdsSwitcher,
    bandwidthRemoteConfigGetter,
    bandwidthManager,
    bandwidthMeterFactory,
    statisticsManager
)

/**
 * The getter is read by bandwidthManagerDefinition, bandwidthMeterFactoryDefinition and the
 * facade, so all three see bandwidth settings through the same config provider.
 */
fun bandwidthRemoteConfigGetterDefinition(configParameterProvider: ConfigParameterProvider): BandwidthRemoteConfigGetter =
    AdaptiveBandwidthExpImpl(configParameterProvider)

/**
 * The meter factory takes this manager, so the manager must resolve before the factory can be
 * built.
 */
fun bandwidthManagerDefinition(config: BandwidthRemoteConfigGetter, logger: Logger): BandwidthManager =
    BandwidthManagerImpl(config, logger)

/**
 * The factory receives both the manager and the config getter; the facade receives the same two
 * types again alongside it.
 */
fun bandwidthMeterFactoryDefinition(
    bandwidthManager: BandwidthManager,
    config: BandwidthRemoteConfigGetter,
): BandwidthMeterFactory = BandwidthMeterFactoryImpl(bandwidthManager, config)

/**
 * Returns the concrete DrmProviderImpl because the facade and the DRM session manager provider
 * both ask for that class, not an interface.
 */
fun drmProviderImplDefinition(context: Context, licenseUrlProvider: DrmLicenseUrlProvider): DrmProviderImpl =
    DrmProviderImpl(context, licenseUrlProvider)

/**
 * Takes no dependencies; each resolution builds a fresh mapper.
 */
fun iviPlayableMediaMapperDefinition(): IviPlayableMediaMapper = IviPlayableMediaMapper()

/**
 * The statistics manager reaches the facade twice: once as a constructor argument and once inside
 * the PlayerCore built there.
 */
fun playerStatisticsManagerDefinition(logger: Logger, sender: PlayerAnalyticsSender): PlayerStatisticsManager =
    PlayerStatisticsManagerImpl(logger, sender)

/**
 * A DefaultStoreFactory with no logging or debugging wrapper around the stores it creates.
 */
fun storeFactoryDefinition(): StoreFactory = DefaultStoreFactory()

/**
 * Its config provider comes from securityLevelConfigProviderDefinition below, and the repository
 * itself is passed to the facade.
 */
fun securityLevelRepositoryDefinition(
    context: Context,
    logger: Logger,
    securityLevelConfigProvider: SecurityLevelConfigProvider,
): SecurityLevelRepository = SecurityLevelRepositoryImpl(context, logger, securityLevelConfigProvider)

/**
 * Takes no dependencies and is consumed only through the SecurityLevelConfigProvider type.
 */
fun securityLevelConfigProviderDefinition(): SecurityLevelConfigProvider = SecurityLevelConfigProviderImpl()

/**
 * Watermark parameters are read through the remote config provider and handed to the facade.
 */
fun getWatermarkParamsDefinition(configProvider: ConfigParameterProvider): GetWatermarkParams =
    GetWatermarkParams(configProvider)

/**
 * Opens the private "prefsVod" file from the application context;
 * movieStoriesShownRepositoryDefinition asks for SharedPreferences under the qualifier
 * named("prefsVod"), so this definition has to be bound under that name for the lookup to find it.
 */
fun Scope.sharedPreferencesDefinition(): SharedPreferences =
    androidContext().getSharedPreferences("prefsVod", Context.MODE_PRIVATE)

/**
 * The qualifier is needed because an unqualified SharedPreferences lookup could match a different
 * preferences file.
 */
fun Scope.movieStoriesShownRepositoryDefinition(): MovieStoriesShownRepository =
    MovieStoriesShownRepositoryImpl(get(qualifier = named("prefsVod")))

/** parametersOf(scope, handleIntent, dispatch, publish) */
internal fun Scope.seriesAutoPlayIntentExecutorDefinition(params: ParametersHolder) = SeriesAutoPlayIntentExecutor(
    get(),
    get(),
    get(),
    params.get<CoroutineScope>(0),
    params.get(1),
    params.get(2),
    params.get(3),
    get(),
    get()
)

/** parametersOf(dispatch, publish) */
internal fun Scope.iviSeriesAutoPlayIntentExecutorDefinition(params: ParametersHolder) =
    IviSeriesAutoPlayIntentExecutor(get(), params.get(0), params.get(1))

/** parametersOf(dispatch) */
internal fun Scope.autoPlayConfigActionExecutorDefinition(params: ParametersHolder) =
    AutoPlayConfigActionExecutor(get(), params.get(0))

/** parametersOf(dispatch, publish, scope) */
internal fun Scope.initializeAdditionalInfoActionExecutorDefinition(params: ParametersHolder) =
    InitializeAdditionalInfoActionExecutor(get(), get(), params.get(0), params.get(1), params.get<CoroutineScope>(2))

/** parametersOf(scope, handleIntent, dispatch, publish) */
internal fun Scope.playVodIntentExecutorDefinition(params: ParametersHolder) = PlayVodIntentExecutor(
    params.get<CoroutineScope>(0),
    get(),
    get(),
    get(),
    params.get(1),
    params.get(2),
    params.get(3)
)

/** parametersOf(scope, dispatch, publish) */
internal fun Scope.similarAutoPlayIntentExecutorDefinition(params: ParametersHolder) = SimilarAutoPlayIntentExecutor(
    get(), get(), get(), get(), get(), get(),
    params.get<CoroutineScope>(0),
    params.get(1),
    params.get(2)
)

/** parametersOf(scope, dispatch, publish) */
fun Scope.showNextVodDetailsIntentExecutorDefinition(params: ParametersHolder) = ShowNextVodDetailsIntentExecutor(
    get(), get(),
    params.get<CoroutineScope>(0),
    params.get(1),
    params.get(2)
)

/** parametersOf(scope, dispatch, publish) */
internal fun Scope.addAnnounceEpisodeIntentExecutorDefinition(params: ParametersHolder) = AddAnnounceEpisodeIntentExecutor(
    get(),
    params.get<CoroutineScope>(0),
    params.get(1),
    params.get(2)
)

/** parametersOf(scope, handleIntent, publish) */
internal fun Scope.openSimilarVodIntentExecutorDefinition(params: ParametersHolder) = OpenSimilarVodIntentExecutor(
    get(), get(), get(), get(), get(), get(),
    params.get<CoroutineScope>(0),
    params.get(1),
    params.get(2)
)

/**
 * Takes no dependencies; the checker is exposed under the PlayerErrorChecker interface.
 */
fun playerErrorCheckerDefinition(): PlayerErrorChecker = PlayerErrorCheckerImpl()

/** The named OkHttp client is resolved on first use; the fork data source is an experiment flag. */
fun Scope.httpDataSourceFactoryProviderDefinition(): HttpDataSourceFactoryProvider =
    HttpDataSourceFactoryProviderImpl(
        get(),
        inject<OkHttpClient>(named("ExoPlayerOkhttpClient")),
        get<ConfigParameterProvider>()
            .getConfigParameter("player_data_loading_use_fork_data_source_key", "false")
            .toBoolean(),
    )

/**
 * Reads from the same ConfigParameterProvider type as the bandwidth, watermark and UI3
 * definitions, so every experiment check sees one set of parameters.
 */
fun playerExperimentProviderDefinition(configParameterProvider: ConfigParameterProvider): PlayerExperimentProvider =
    PlayerExperimentProviderImpl(configParameterProvider)

/** parametersOf(scope) */
internal fun Scope.analyticsIntentExecutorDefinition(params: ParametersHolder) = AnalyticsIntentExecutor(
    get(),
    get(),
    params.get<CoroutineScope>(0),
    get<DispatcherIo>(),
)

/** parametersOf(scope, dispatch, publish) */
internal fun Scope.iviSplashIntentExecutorDefinition(params: ParametersHolder) =
    IviSplashIntentExecutor(params.get<CoroutineScope>(0), params.get(1), params.get(2))

/**
 * Uses the application context from the scope, so the provider does not hold an activity.
 */
fun Scope.advertisingInfoProviderDefinition(): AdvertisingInfoProvider =
    AdvertisingInfoProviderImpl(context = androidContext())

/**
 * The first argument is the app's package name; the five get() calls are each resolved by the type
 * of the matching GetAdUrl constructor parameter.
 */
fun Scope.getAdUrlDefinition(): GetAdUrl = GetAdUrl(
    androidContext().packageName,
    get(),
    get(),
    get(),
    get(),
    get()
)

/** Three quarters of the estimated bandwidth count when a track is chosen. */
fun exoTrackSelectionFactoryDefinition(): ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory(
    DashPlayerAdapter.MIN_DURATION_TO_INCREASE_QUALITY_MS,
    DashPlayerAdapter.MAX_DURATION_TO_DECREASE_QUALITY_MS,
    DashPlayerAdapter.MIN_DURATION_TO_INCREASE_QUALITY_MS,
    0.75f,
    0.75f,
    Clock.DEFAULT
)

/**
 * A thin wrapper that only exposes the given provider through the splash repository interface.
 */
fun playerSplashConfigRepositoryDefinition(configParameterProvider: ConfigParameterProvider): PlayerSplashConfigRepository =
    PlayerSplashConfigRepositoryImpl(configParameterProvider)

/** parametersOf(dispatch) */
internal fun Scope.smokingViewConfigActionExecutorDefinition(params: ParametersHolder) =
    SmokingViewConfigActionExecutor(get(), params.get(0))

/** parametersOf(scope, dispatch, publish) */
internal fun Scope.subscribeToSplashHiddenActionExecutorDefinition(params: ParametersHolder) =
    SubscribeToSplashHiddenActionExecutor(get(), params.get<CoroutineScope>(0), params.get(1), params.get(2))

/**
 * Takes no arguments; how often a new controller is made depends on how this definition is
 * registered.
 */
fun vodAnalyticReportControllerDefinition(): VodAnalyticReportController = VodAnalyticReportController()

/**
 * Returns whatever getInstance() gives rather than constructing a getter here.
 */
fun playerApiInstancesGetterDefinition(): PlayerApiInstancesGetter = PlayerApiInstancesGetter.getInstance()

/**
 * Brings together the DRM provider, the HTTP data source factory provider (which carries the
 * fork-data-source flag) and the license URL provider, with the experiment provider for feature
 * checks.
 */
fun drmSessionManagerApiProviderDefinition(
    playerApiInstancesGetter: PlayerApiInstancesGetter,
    drmProviderImpl: DrmProviderImpl,
    httpDataSourceFactoryProvider: HttpDataSourceFactoryProvider,
    licenseUrlProvider: DrmLicenseUrlProvider,
    playerExperimentProvider: PlayerExperimentProvider,
): DrmSessionManagerApiProvider = DrmSessionManagerProviderImpl(
    playerApiInstancesGetter,
    drmProviderImpl,
    httpDataSourceFactoryProvider,
    licenseUrlProvider,
    playerExperimentProvider
)

/**
 * Needs only string resources, through StringProvider.
 */
fun getCopyVodByEpisodeDefinition(stringProvider: StringProvider): GetCopyVodByEpisode = GetCopyVodByEpisode(stringProvider)

/**
 * The sender built here is passed to the statistics manager and to the sender holder.
 */
fun playerAnalyticsSenderDefinition(eventSenderFactory: EventSenderFactory): PlayerAnalyticsSender =
    PlayerAnalyticsSenderProvider(eventSenderFactory)

/**
 * Wraps the remote config provider; the holder below takes it.
 */
fun playerRemoteConfigGetterProviderDefinition(remoteConfigProvider: RemoteConfigProvider): PlayerRemoteConfigGetterProvider =
    PlayerRemoteConfigGetterProvider(remoteConfigProvider)

/**
 * Holds the same PlayerAnalyticsSender type that the statistics manager receives.
 */
fun playerAnalyticsSenderHolderDefinition(sender: PlayerAnalyticsSender): PlayerAnalyticsSenderHolder =
    PlayerAnalyticsSenderHolderImpl(sender)

/**
 * Holds the provider made by playerRemoteConfigGetterProviderDefinition.
 */
fun playerRemoteConfigGetterHolderDefinition(provider: PlayerRemoteConfigGetterProvider): PlayerRemoteConfigGetterHolder =
    PlayerRemoteConfigGetterHolderImpl(provider)

/**
 * Needs only the VOD details use case.
 */
fun movieStorySwitchModeUseCaseDefinition(vodDetailsUseCase: HuaweiVodDetailsUseCase): MovieStorySwitchModeUseCase =
    MovieStorySwitchModeUseCase(vodDetailsUseCase)

/**
 * Built from the event sender factory plus the event configurator.
 */
fun playerAnalyticsDefinition(
    eventSenderFactory: EventSenderFactory,
    eventConfigurator: EventConfigurator,
): PlayerAnalytics = PlayerAnalyticsImpl(eventSenderFactory, eventConfigurator)

/**
 * This listener type goes both to splashControllerDefinition and into every PlayerCore built in
 * playerFacadeDefinition.
 */
fun splashListenerDefinition(): SplashListener = SplashListenerImpl()

/**
 * Shares the AdListener type with playerStateManagerDefinition, so one registered listener serves
 * both the splash and the state manager.
 */
fun splashControllerDefinition(logger: Logger, adListener: AdListener, splashListener: SplashListener): SplashController =
    SplashControllerImpl(logger, adListener, splashListener)

/**
 * Takes no dependencies; consumed by the splash controller and the state manager definitions.
 */
fun adListenerDefinition(): AdListener = AdListenerImpl()

/** The caller passes the state worker of its client (parametersOf(IviStateWorker())). */
fun playerStateManagerDefinition(stateWorker: PlayerStateWorker, adListener: AdListener): PlayerStateManager =
    PlayerStateManagerImpl(stateWorker, adListener)

/**
 * The creator factory and the mapped track repository both come from the two definitions below.
 */
fun mediaTracksExtractorDefinition(
    factory: MediaTrackCreatorFactory,
    repository: MappedTrackInfoRepository,
): MediaTracksExtractor = MediaTracksExtractor(factory, repository)

/**
 * Needs a Context, so it is a Scope extension that reads androidContext().
 */
fun Scope.mediaTrackCreatorFactoryDefinition(): MediaTrackCreatorFactory = MediaTrackCreatorFactory(androidContext())

/**
 * Takes no dependencies; exposed as MappedTrackInfoRepository for the tracks extractor.
 */
fun mappedTrackInfoRepositoryDefinition(): MappedTrackInfoRepository = MappedTrackInfoRepositoryImpl()

/**
 * A listener type separate from AdListener; no definition here asks for it.
 */
fun liveAdListenerDefinition(): LiveAdListener = LiveAdListenerImpl()

/**
 * The fully qualified name is needed because UserAgentProvider is already imported as the
 * interface this function returns; that platform implementation is wrapped with the app context
 * and one more dependency resolved by type.
 */
fun Scope.userAgentProviderDefinition(): UserAgentProvider = PlayerUserAgentProvider(
    ru.drateza.drateza_player.platform_impl.UserAgentProvider(),
    androidContext(),
    get()
)

/**
 * The UI3 manager reads its settings from the config provider and is passed to the facade.
 */
fun playerUI3ManagerDefinition(configParameterProvider: ConfigParameterProvider): PlayerUI3Manager =
    PlayerUI3Manager(configParameterProvider)

/**
 * Built from the application context; the facade asks for it through the PlayerNerdsSwitcher
 * interface.
 */
fun Scope.playerNerdsSwitcherDefinition(): PlayerNerdsSwitcher = PlayerNerdsSwitcherImpl(androidContext())
