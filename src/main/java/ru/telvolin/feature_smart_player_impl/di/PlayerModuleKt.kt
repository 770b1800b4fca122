/*
 * Registers the smart player feature's dependencies in one Koin module: playback and DRM
 * components, bandwidth and track selection helpers, analytics senders and holders, splash and ad
 * listeners, and the MVI store executors. Entries written as new(::xxxDefinition) let Koin call
 * that definition function and resolve every one of its parameters from the container with get().
 * Entries that call a definition directly leave dependency lookup to that function. Executor
 * entries forward the caller's ParametersHolder. Nothing is built when the module is declared;
 * each lambda runs only when its type is first requested from a container that has loaded this
 * module.
 */
package ru.telvolin.feature_smart_player_impl.di

import android.content.SharedPreferences
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.arkivanov.mvikotlin.core.store.StoreFactory
import org.koin.core.module.dsl.new
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.telvolin.feature_smart_player_api.AdvertisingInfoProvider
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_api.PlayerNerdsSwitcher
import ru.telvolin.feature_smart_player_api.PlayerScreenProvider
import ru.telvolin.feature_smart_player_api.PlayerSplashConfigRepository
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepository
import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode
import ru.telvolin.feature_smart_player_impl.domain.GetWatermarkParams
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySwitchModeUseCase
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
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade
import ru.telvolin.feature_smart_player_impl.player.ivi.IviPlayableMediaMapper
import ru.telvolin.feature_smart_player_impl.player.platform.DrmProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerAnalyticsSenderHolder
import ru.telvolin.feature_smart_player_impl.utils.PlayerRemoteConfigGetterHolder
import ru.telvolin.feature_smart_player_impl.utils.PlayerRemoteConfigGetterProvider
import ru.telvolin.feature_smart_player_impl.utils.VodAnalyticReportController
import ru.telvolin.mtstv.analytics.feature.player.PlayerAnalytics
import ru.telvolin.mtstv.common.avod.GetAdUrl
import ru.telvolin.mtstv.common.media.tv.utils.PlayerErrorChecker
import ru.telvolin.mtstv.common.player.exo.DrmSessionManagerApiProvider
import ru.telvolin.mtstv.common.player.exo.HttpDataSourceFactoryProvider
import ru.telvolin.mtstv.common.player.exo.UserAgentProvider
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManager
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.state.PlayerStateManager
import ru.drateza.drateza_player.listeners.ad.AdListener
import ru.drateza.drateza_player.listeners.ad.LiveAdListener
import ru.drateza.drateza_player.platform_impl.media_tracks.MediaTracksExtractor
import ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.MediaTrackCreatorFactory
import ru.drateza.drateza_player.platform_impl.repository.MappedTrackInfoRepository
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelConfigProvider
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelRepository
import ru.drateza.drateza_player.splash.SplashController
import ru.drateza.drateza_player.splash.SplashListener
import ru.drateza.drateza_player_api.PlayerApiInstancesGetter
import ru.drateza.drateza_player_api.bandwidth.BandwidthManager
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.drateza.drateza_player_api.remoteConfigs.configs.BandwidthRemoteConfigGetter
import ru.drateza.drateza_player_utils.analytics.PlayerAnalyticsSender

/**
 * Other code can request any type below only after this val has been loaded into Koin. A missing
 * definition for a parameter of one of the xxxDefinition functions fails at the moment of that
 * request, not at load time.
 */
val playerModule = module {
    // A factory runs its lambda on every request, so each caller gets its own
    // PlayerScreenProvider.
    factory<PlayerScreenProvider> { new(::playerScreenProviderDefinition) }
    factory<Logger> { new(::loggerDefinition) }
    // PlayerFacade is a factory, so two screens asking for it never share a facade instance.
    factory<PlayerFacade> { new(::playerFacadeDefinition) }
    // A single is built lazily on the first request and then reused for the whole life of the
    // container. Every bandwidth consumer therefore reads the same config getter and manager.
    single<BandwidthRemoteConfigGetter> { new(::bandwidthRemoteConfigGetterDefinition) }
    single<BandwidthManager> { new(::bandwidthManagerDefinition) }
    single<BandwidthMeterFactory> { new(::bandwidthMeterFactoryDefinition) }
    // This is bound only to the concrete DrmProviderImpl type, so a lookup by any other type does
    // not match this definition.
    factory<DrmProviderImpl> { new(::drmProviderImplDefinition) }
    factory<IviPlayableMediaMapper> { new(::iviPlayableMediaMapperDefinition) }
    // Because this is a single, all players resolved from this container report to one
    // PlayerStatisticsManager.
    single<PlayerStatisticsManager> { new(::playerStatisticsManagerDefinition) }
    //mvi kotlin
    factory<StoreFactory> { new(::storeFactoryDefinition) }
    factory<SecurityLevelRepository> { new(::securityLevelRepositoryDefinition) }
    factory<SecurityLevelConfigProvider> { new(::securityLevelConfigProviderDefinition) }
    factory<GetWatermarkParams> { new(::getWatermarkParamsDefinition) }
    // The qualifier is part of the key: only a get<SharedPreferences>(named("prefsVod")) finds
    // this instance, while an unqualified SharedPreferences request does not.
    single<SharedPreferences>(named("prefsVod")) { sharedPreferencesDefinition() }
    // The definition is called directly rather than through new, so it resolves any dependencies
    // itself.
    factory<MovieStoriesShownRepository> { movieStoriesShownRepositoryDefinition() }
    // Each executor factory forwards the ParametersHolder that the caller passes with
    // parametersOf. The definition reads its runtime arguments from that holder, and their count,
    // order and types must match what it expects.
    factory<SeriesAutoPlayIntentExecutor> { params -> seriesAutoPlayIntentExecutorDefinition(params) }
    factory<IviSeriesAutoPlayIntentExecutor> { params -> iviSeriesAutoPlayIntentExecutorDefinition(params) }
    factory<AutoPlayConfigActionExecutor> { params -> autoPlayConfigActionExecutorDefinition(params) }
    factory<InitializeAdditionalInfoActionExecutor> { params -> initializeAdditionalInfoActionExecutorDefinition(params) }
    factory<PlayVodIntentExecutor> { params -> playVodIntentExecutorDefinition(params) }
    factory<SimilarAutoPlayIntentExecutor> { params -> similarAutoPlayIntentExecutorDefinition(params) }
    factory<ShowNextVodDetailsIntentExecutor> { params -> showNextVodDetailsIntentExecutorDefinition(params) }
    factory<AddAnnounceEpisodeIntentExecutor> { params -> addAnnounceEpisodeIntentExecutorDefinition(params) }
    factory<OpenSimilarVodIntentExecutor> { params -> openSimilarVodIntentExecutorDefinition(params) }
    // PlayerErrorChecker gets a fresh instance per request and has its parameters resolved by
    // Koin.
    factory<PlayerErrorChecker> { new(::playerErrorCheckerDefinition) }
    // A new HttpDataSourceFactoryProvider is created on each request by calling its definition
    // directly.
    factory<HttpDataSourceFactoryProvider> { httpDataSourceFactoryProviderDefinition() }
    factory<PlayerExperimentProvider> { new(::playerExperimentProviderDefinition) }
    // The analytics and splash intent executors also take caller parameters, so they cannot be
    // resolved with a plain get() that passes no parameters.
    factory<AnalyticsIntentExecutor> { params -> analyticsIntentExecutorDefinition(params) }
    factory<IviSplashIntentExecutor> { params -> iviSplashIntentExecutorDefinition(params) }
    // Both ad-related entries are singles built by direct calls, so every consumer shares one
    // AdvertisingInfoProvider and one GetAdUrl.
    single<AdvertisingInfoProvider> { advertisingInfoProviderDefinition() }
    single<GetAdUrl> { getAdUrlDefinition() }
    // The binding key is the nested ExoTrackSelection.Factory type, and each request gets a new
    // factory.
    factory<ExoTrackSelection.Factory> { new(::exoTrackSelectionFactoryDefinition) }
    factory<PlayerSplashConfigRepository> { new(::playerSplashConfigRepositoryDefinition) }
    factory<SmokingViewConfigActionExecutor> { params -> smokingViewConfigActionExecutorDefinition(params) }
    factory<SubscribeToSplashHiddenActionExecutor> { params -> subscribeToSplashHiddenActionExecutorDefinition(params) }
    // VodAnalyticReportController is a single, so reports from different screens go through the
    // same controller.
    single<VodAnalyticReportController> { new(::vodAnalyticReportControllerDefinition) }

    // All entries in this group are singles, created once per container on first use and shared
    // afterwards.
    single<PlayerApiInstancesGetter> { new(::playerApiInstancesGetterDefinition) }
    single<DrmSessionManagerApiProvider> { new(::drmSessionManagerApiProviderDefinition) }
    single<GetCopyVodByEpisode> { new(::getCopyVodByEpisodeDefinition) }
    single<PlayerAnalyticsSender> { new(::playerAnalyticsSenderDefinition) }
    single<PlayerRemoteConfigGetterProvider> { new(::playerRemoteConfigGetterProviderDefinition) }

    // Because the holders are singles, every consumer that requests a holder sees the same
    // instance.
    single<PlayerAnalyticsSenderHolder> { new(::playerAnalyticsSenderHolderDefinition) }
    single<PlayerRemoteConfigGetterHolder> { new(::playerRemoteConfigGetterHolderDefinition) }
    single<MovieStorySwitchModeUseCase> { new(::movieStorySwitchModeUseCaseDefinition) }

    // PlayerAnalytics is one shared instance, and SplashListener on the next line is shared in the
    // same way.
    single<PlayerAnalytics> { new(::playerAnalyticsDefinition) }
    single<SplashListener> { new(::splashListenerDefinition) }
    // SplashController is a factory while SplashListener above is a single. Any controller whose
    // definition takes a SplashListener therefore receives that one shared listener.
    factory<SplashController> { new(::splashControllerDefinition) }
    // AdListener is shared, whereas LiveAdListener further down is created anew for each request.
    single<AdListener> { new(::adListenerDefinition) }
    // Each request yields a separate PlayerStateManager, so state is not carried between the
    // objects that asked for it.
    factory<PlayerStateManager> { new(::playerStateManagerDefinition) }
    factory<MediaTracksExtractor> { new(::mediaTracksExtractorDefinition) }
    // MediaTrackCreatorFactory is built by calling its definition directly on each request.
    factory<MediaTrackCreatorFactory> { mediaTrackCreatorFactoryDefinition() }
    factory<MappedTrackInfoRepository> { new(::mappedTrackInfoRepositoryDefinition) }
    factory<LiveAdListener> { new(::liveAdListenerDefinition) }
    factory<UserAgentProvider> { userAgentProviderDefinition() }
    // Each request builds a new PlayerUI3Manager with Koin-resolved parameters.
    factory<PlayerUI3Manager> { new(::playerUI3ManagerDefinition) }

    // PlayerNerdsSwitcher is a single built by a direct call, so every consumer toggles the same
    // instance.
    single<PlayerNerdsSwitcher> { playerNerdsSwitcherDefinition() }
}
