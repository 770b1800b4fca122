/*
 * Supplies the object factories for the player's dependency graph. One class implements Koin's
 * two-argument definition function, and each companion constant is an instance fixed to one
 * classId. When Koin resolves a definition, it calls invoke with the current Scope and the
 * ParametersHolder given at the call site. invoke switches on classId, pulls each constructor
 * argument from the scope by type with no qualifier, or from the parameters, and returns the new
 * object. Several definitions depend on others built here, such as the splash controller on the
 * splash and ad listeners, so those must also be registered when the dependent one is resolved.
 */
package ru.telvolin.feature_smart_player_impl.di

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_api.PlayerNerdsSwitcher
import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode
import ru.telvolin.feature_smart_player_impl.domain.GetWatermarkParams
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySwitchModeUseCase
import ru.telvolin.feature_smart_player_impl.feature.PlayerUserAgentProvider
import ru.telvolin.feature_smart_player_impl.feature.title_block.view.PlayerUI3Manager
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade
import ru.telvolin.feature_smart_player_impl.player.PlayerNerdsSwitcherImpl
import ru.telvolin.feature_smart_player_impl.player.ivi.IviPlayableMediaMapper
import ru.telvolin.feature_smart_player_impl.player.platform.DrmProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.AdaptiveBandwidthExpImpl
import ru.telvolin.feature_smart_player_impl.utils.DrmSessionManagerProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerAnalyticsSenderHolderImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerAnalyticsSenderProvider
import ru.telvolin.feature_smart_player_impl.utils.PlayerRemoteConfigGetterHolderImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerRemoteConfigGetterProvider
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.feature.player.PlayerAnalyticsImpl
import ru.telvolin.mtstv.common.media.dash.PlayerTimingConfig
import ru.telvolin.mtstv.common.player.exo.DrmLicenseUrlProvider
import ru.telvolin.mtstv.common.player.exo.HttpDataSourceFactoryProvider
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.resources.StringProvider
import ru.drateza.drateza_player.PlayerCore
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManager
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManagerImpl
import ru.drateza.drateza_player.bandwidth.BandwidthManagerImpl
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.state.PlayerStateManagerImpl
import ru.drateza.drateza_player.base.state.PlayerStateWorker
import ru.drateza.drateza_player.listeners.ad.AdListener
import ru.drateza.drateza_player.listeners.ad.AdListenerImpl
import ru.drateza.drateza_player.listeners.ad.LiveAdListenerImpl
import ru.drateza.drateza_player.platform_impl.UserAgentProvider
import ru.drateza.drateza_player.platform_impl.bandwidthMeter.BandwidthMeterFactoryImpl
import ru.drateza.drateza_player.platform_impl.media_tracks.MediaTracksExtractor
import ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.MediaTrackCreatorFactory
import ru.drateza.drateza_player.platform_impl.repository.MappedTrackInfoRepository
import ru.drateza.drateza_player.platform_impl.repository.MappedTrackInfoRepositoryImpl
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelRepository
import ru.drateza.drateza_player.splash.SplashControllerImpl
import ru.drateza.drateza_player.splash.SplashListener
import ru.drateza.drateza_player.splash.SplashListenerImpl
import ru.drateza.drateza_player_api.PlayerApiInstancesGetter
import ru.drateza.drateza_player_api.bandwidth.BandwidthManager
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.drateza.drateza_player_api.remoteConfigs.configs.BandwidthRemoteConfigGetter
import ru.drateza.drateza_player_utils.analytics.PlayerAnalyticsSender
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

// Koin definitions of the player module; classId selects which definition this instance builds.
class PlayerModuleLambda(private val classId: Int) : Function2<Scope, ParametersHolder, Any>, Lambda<Any>(2) {
    /**
     * Returns Any, so the type each object is bound under is decided where the constant is handed
     * to Koin, not here. Each call constructs a new object; whether Koin reuses it depends on
     * whether the definition is registered as a single or a factory.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // classId never changes after construction, so an instance always takes the same branch.
        // Values outside 0 to 24, including 25 and any negative number, fall to the else branch.
        return when (classId) {
            // Needs a FragmentActivity and a ViewGroup in the caller's parameters, or the
            // parameter lookup fails. PlayerCore is built inline rather than resolved, so every
            // facade gets its own core, created with the same parameter-supplied activity and the
            // flag set to true. PlayerStatisticsManager is requested twice, once for the core and
            // once for the facade; both get one object only if that definition is a single.
            0 -> PlayerFacade(
                scope.get<GetWatermarkParams>(null, null),
                scope.get<HuaweiLanguagesUseCase>(null, null),
                scope.get<DrmProviderImpl>(null, null),
                scope.get<SecurityLevelRepository>(null, null),
                scope.get<PlayerTimingConfig>(null, null),
                params.get<FragmentActivity>(),
                params.get<ViewGroup>(),
                PlayerCore(
                    params.get<FragmentActivity>(),
                    true,
                    scope.get<Logger>(null, null),
                    scope.get<SplashListener>(null, null),
                    scope.get<PlayerStatisticsManager>(null, null)
                ),
                scope.get<PlayerExperimentProvider>(null, null),
                scope.get<DevicePartnerRepo>(null, null),
                scope.get<GetDeviceType>(null, null),
                scope.get<PlayerUI3Manager>(null, null),
                scope.get<PlayerNerdsSwitcher>(null, null),
                scope.get<BandwidthRemoteConfigGetter>(null, null),
                scope.get<BandwidthManager>(null, null),
                scope.get<BandwidthMeterFactory>(null, null),
                scope.get<PlayerStatisticsManager>(null, null)
            )
            // Asks for DrmProviderImpl by its concrete class, as the facade does, so the object
            // built at classId 23 has to be reachable under that class for both lookups.
            1 -> DrmSessionManagerProviderImpl(
                scope.get<PlayerApiInstancesGetter>(null, null),
                scope.get<DrmProviderImpl>(null, null),
                scope.get<HttpDataSourceFactoryProvider>(null, null),
                scope.get<DrmLicenseUrlProvider>(null, null),
                scope.get<PlayerExperimentProvider>(null, null)
            )
            2 -> GetCopyVodByEpisode(scope.get<StringProvider>(null, null))
            // Uses the same EventSenderFactory definition that PlayerAnalyticsImpl at 8 receives.
            3 -> PlayerAnalyticsSenderProvider(scope.get<EventSenderFactory>(null, null))
            4 -> PlayerRemoteConfigGetterProvider(scope.get<RemoteConfigProvider>(null, null))
            // Both this holder and the statistics manager in the else branch need a
            // PlayerAnalyticsSender definition to resolve.
            5 -> PlayerAnalyticsSenderHolderImpl(scope.get<PlayerAnalyticsSender>(null, null))
            // Wraps the provider built at 4, so resolving this holder resolves that provider
            // first.
            6 -> PlayerRemoteConfigGetterHolderImpl(scope.get<PlayerRemoteConfigGetterProvider>(null, null))
            7 -> MovieStorySwitchModeUseCase(scope.get<HuaweiVodDetailsUseCase>(null, null))
            8 -> PlayerAnalyticsImpl(scope.get<EventSenderFactory>(null, null), scope.get<EventConfigurator>(null, null))
            // Takes no arguments, yet the splash controller at 10 and the core inside the facade
            // both resolve SplashListener. They see one listener only if this definition is a
            // single.
            9 -> SplashListenerImpl()
            // Needs the listeners from 9 and 11, looked up by their interface types, plus the
            // shared Logger.
            10 -> SplashControllerImpl(scope.get<Logger>(null, null), scope.get<AdListener>(null, null), scope.get<SplashListener>(null, null))
            11 -> AdListenerImpl()
            // The PlayerStateWorker must come from the caller's parameters, so this definition
            // cannot be resolved without one. The AdListener is the same type the splash
            // controller uses.
            12 -> PlayerStateManagerImpl(params.get<PlayerStateWorker>(), scope.get<AdListener>(null, null))
            // Reads its setting through ConfigParameterProvider, the same type PlayerUI3Manager at
            // 19 receives.
            13 -> AdaptiveBandwidthExpImpl(scope.get<ConfigParameterProvider>(null, null))
            // Depends on the track-creator factory at 15 and on a MappedTrackInfoRepository, whose
            // implementation is built at 16.
            14 -> MediaTracksExtractor(scope.get<MediaTrackCreatorFactory>(null, null), scope.get<MappedTrackInfoRepository>(null, null))
            // androidApplication fails if Koin was started without an Android context.
            15 -> MediaTrackCreatorFactory(scope.androidApplication())
            16 -> MappedTrackInfoRepositoryImpl()
            17 -> LiveAdListenerImpl()
            // A new UserAgentProvider is built inline on each call, so it is not shared with other
            // definitions. The context and device type come from Koin.
            18 -> PlayerUserAgentProvider(
                UserAgentProvider(),
                scope.androidContext(),
                scope.get<GetDeviceType>(null, null)
            )
            19 -> PlayerUI3Manager(scope.get<ConfigParameterProvider>(null, null))
            20 -> PlayerNerdsSwitcherImpl(scope.androidContext())
            21 -> BandwidthManagerImpl(scope.get<BandwidthRemoteConfigGetter>(null, null), scope.get<Logger>(null, null))
            // Takes the BandwidthManager built at 21, so resolving this factory resolves the
            // manager first. Both read the same BandwidthRemoteConfigGetter.
            22 -> BandwidthMeterFactoryImpl(scope.get<BandwidthManager>(null, null), scope.get<BandwidthRemoteConfigGetter>(null, null))
            // Looks up Context by type rather than through androidContext, so any Context
            // definition visible to the scope satisfies it.
            23 -> DrmProviderImpl(scope.get<Context>(null, null), scope.get<DrmLicenseUrlProvider>(null, null))
            24 -> IviPlayableMediaMapper()
            else -> PlayerStatisticsManagerImpl(scope.get<Logger>(null, null), scope.get<PlayerAnalyticsSender>(null, null))
        }
    }

    companion object {
        @JvmField val PLAYER_FACADE = PlayerModuleLambda(0)
        @JvmField val DRM_SESSION_MANAGER_PROVIDER = PlayerModuleLambda(1)
        @JvmField val GET_COPY_VOD_BY_EPISODE = PlayerModuleLambda(2)
        @JvmField val PLAYER_ANALYTICS_SENDER_PROVIDER = PlayerModuleLambda(3)
        @JvmField val PLAYER_REMOTE_CONFIG_GETTER_PROVIDER = PlayerModuleLambda(4)
        @JvmField val PLAYER_ANALYTICS_SENDER_HOLDER = PlayerModuleLambda(5)
        @JvmField val PLAYER_REMOTE_CONFIG_GETTER_HOLDER = PlayerModuleLambda(6)
        @JvmField val MOVIE_STORY_SWITCH_MODE_USE_CASE = PlayerModuleLambda(7)
        @JvmField val PLAYER_ANALYTICS = PlayerModuleLambda(8)
        @JvmField val SPLASH_LISTENER = PlayerModuleLambda(9)
        @JvmField val SPLASH_CONTROLLER = PlayerModuleLambda(10)
        @JvmField val AD_LISTENER = PlayerModuleLambda(11)
        @JvmField val PLAYER_STATE_MANAGER = PlayerModuleLambda(12)
        @JvmField val ADAPTIVE_BANDWIDTH_EXP = PlayerModuleLambda(13)
        @JvmField val MEDIA_TRACKS_EXTRACTOR = PlayerModuleLambda(14)
        @JvmField val MEDIA_TRACK_CREATOR_FACTORY = PlayerModuleLambda(15)
        @JvmField val MAPPED_TRACK_INFO_REPOSITORY = PlayerModuleLambda(16)
        @JvmField val LIVE_AD_LISTENER = PlayerModuleLambda(17)
        @JvmField val PLAYER_USER_AGENT_PROVIDER = PlayerModuleLambda(18)
        @JvmField val PLAYER_UI3_MANAGER = PlayerModuleLambda(19)
        @JvmField val PLAYER_NERDS_SWITCHER = PlayerModuleLambda(20)
        @JvmField val BANDWIDTH_MANAGER = PlayerModuleLambda(21)
        @JvmField val BANDWIDTH_METER_FACTORY = PlayerModuleLambda(22)
        @JvmField val DRM_PROVIDER = PlayerModuleLambda(23)
        @JvmField val IVI_PLAYABLE_MEDIA_MAPPER = PlayerModuleLambda(24)
        /**
         * Has no branch of its own and reaches the else case. A new branch numbered 25 would
         * silently take this definition's place.
         */
        @JvmField val PLAYER_STATISTICS_MANAGER = PlayerModuleLambda(25)
    }
}
