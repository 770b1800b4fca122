/*
 * Builds the objects behind a set of Koin definitions through one class: each AppModuleLambda
 * carries an integer classId, and its invoke, called by Koin with the resolving Scope and the
 * definition parameters, switches on that id to construct one application type. Constructor
 * arguments come from the same scope, either the Android Context or other definitions fetched by
 * type. Branches therefore often consume types that other branches produce, such as the analytics
 * classes built on the sender factory and configurator. The companion holds one prebuilt instance
 * per id, 0 through 29.
 */
package ru.telvolin.mtstv.common.di

import android.content.Context
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.config.OriginalsConfig
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.builders.PendingEventsImpl
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackAnalytics
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.push.PushAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.screensaver.ScreensaverAnalyticsImpl
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.analytics.AnalyticsConfiguratorImpl
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.common.analytics.ForegroundSessionIdUseCase
import ru.telvolin.mtstv.common.analytics.YandexMetricaProfileUpdater
import ru.telvolin.mtstv.common.banners.BannerTrailerPlayer
import ru.telvolin.mtstv.common.banners.MainBannersViewModel
import ru.telvolin.mtstv.common.banners.VodBannersViewModel
import ru.telvolin.mtstv.common.media.TrailerPlayer
import ru.telvolin.mtstv.common.media.dash.PlayerTimingConfig
import ru.telvolin.mtstv.common.media.info_panel.InfopanelPlaybillMapper
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache
import ru.telvolin.mtstv.common.moviestory.MovieStorySwitchModeController
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.player.exo.HttpDataSourceFactoryProvider
import ru.telvolin.mtstv.common.posters2.usecase.GetPremiumAuthUrlUseCase
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.common.posters2.usecase.SeriesUseCase
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderChannelHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderPlaybillHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderVodHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.SeasonPageHelper
import ru.telvolin.mtstv.common.utils.CommonResourcesController
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.core.view_utils.heprers.KeyboardController
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetProfileIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.screensaver.api.ScreensaverManager
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.terrakok.cicerone.Router

// Koin definition factory; classId selects which dependency is built.
class AppModuleLambda(private val classId: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns a new object on each call; whether Koin keeps it as a single or rebuilds it per
     * request is decided where the definition is registered. Every scope.get resolves immediately,
     * so each requested type must be resolvable from this scope at call time, or Koin throws
     * instead of returning.
     */
    override fun invoke(
        scope: Scope,
        parameterholder: ParametersHolder
    ): Any {
        // Ids 0 through 28 each map to one type; any other value, including 29 and negative ids,
        // falls to the else branch and builds a DeepLinkHandler, so a new type needs a branch
        // placed before else plus a matching companion field.
        return when (classId) {
            // Branch 21 builds VodBannersViewModel from the same two dependencies; OriginalsConfig
            // here is the type branch 23 constructs from ConfigParameterProvider.
            0 -> MainBannersViewModel(
                scope.get<GetPlayUrlForMediaIdUseCase>(),
                scope.get<OriginalsConfig>()
            )

            // Branches 1, 2, 4, 5, 6, 7 and 25 need only the Android Context; androidContext()
            // reads the Context given to Koin at startup and throws if none was supplied.
            1 -> InfopanelPlaybillMapper(scope.androidContext())
            2 -> PosterPlaceholderChannelHelper(scope.androidContext())
            3 -> ResolveLabelTypeUseCase(
                scope.get<LocalAvailableContentRepo>(),
                scope.get<ConfigParameterProvider>(),
                scope.get<Context>()
            )

            4 -> PosterPlaceholderVodHelper(scope.androidContext())
            5 -> PosterPlaceholderPlaybillHelper(scope.androidContext())
            6 -> CommonResourcesController(scope.androidContext())
            7 -> SeasonPageHelper(scope.androidContext())
            8 -> SeriesUseCase(
                scope.get<HuaweiBillingRepo>(),
                scope.get<TvhBillingRepo>()
            )

            9 -> GetPremiumAuthUrlUseCase(scope.get<WebSsoTvhTokensRepo>())
            10 -> ForegroundSessionIdUseCase()
            // PlayActivityProvider is injected lazily in SYNCHRONIZED mode: the Lazy is handed
            // over unresolved, Koin looks the provider up on first access, and concurrent first
            // accesses are serialized. The provider therefore need not be resolvable while this
            // factory is built, unlike in the else branch, which fetches it eagerly.
            11 -> AnalyticsSendersFactoryImpl(
                scope.androidContext(),
                scope.get<ForegroundSessionIdUseCase>(),
                scope.inject<PlayActivityProvider>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
            )

            12 -> AnalyticsConfiguratorImpl(scope.get<GetDeviceType>())
            // AnalyticService and the feature analytics in branches 14 to 17 all take
            // EventSenderFactory and EventConfigurator from the scope, so they share whatever
            // sender factory and configurator those definitions provide.
            13 -> AnalyticService(
                scope.get<EventSenderFactory>(),
                scope.get<EventConfigurator>()
            )

            // Branches 14 and 15 additionally take GoogleAnalyticsLocalInfoRepo, the type branch
            // 19 builds with no arguments.
            14 -> ScreensaverAnalyticsImpl(
                scope.get<EventSenderFactory>(),
                scope.get<EventConfigurator>(),
                scope.get<GoogleAnalyticsLocalInfoRepo>()
            )

            15 -> PlaybackAnalyticsImpl(
                scope.get<EventSenderFactory>(),
                scope.get<EventConfigurator>(),
                scope.get<GoogleAnalyticsLocalInfoRepo>()
            )

            16 -> PushAnalyticsImpl(
                scope.get<EventSenderFactory>(),
                scope.get<EventConfigurator>()
            )

            // The third argument is the dispatcher property held by DispatcherIo, not the wrapper
            // itself, and the fourth is a literal null.
            17 -> ProfileAnalyticsImpl(
                scope.get<EventSenderFactory>(),
                scope.get<EventConfigurator>(),
                scope.get<DispatcherIo>().dispatcher,
                null
            )

            18 -> YandexMetricaProfileUpdater(
                scope.get<HuaweiProfilesUseCase>(),
                scope.get<GetSubscriberIdUseCase>(),
                scope.get<GetProfileIdUseCase>(),
                scope.get<GetDeviceType>(),
                scope.get<DevicePartnerRepo>()
            )

            19 -> GoogleAnalyticsLocalInfoRepo()
            // Needs the same dependencies as TrailerPlayer in branch 22 plus PlaybackAnalytics, so
            // a scope lacking PlaybackAnalytics can still build branch 22 but not this one.
            20 -> BannerTrailerPlayer(
                scope.androidContext(),
                scope.get<ScreensaverManager>(),
                scope.get<PlaybackAnalytics>(),
                scope.get<HttpDataSourceFactoryProvider>(),
                scope.get<ConfigParameterProvider>(),
                scope.get<BandwidthMeterFactory>()
            )

            21 -> VodBannersViewModel(
                scope.get<GetPlayUrlForMediaIdUseCase>(),
                scope.get<OriginalsConfig>()
            )

            22 -> TrailerPlayer(
                scope.androidContext(),
                scope.get<ScreensaverManager>(),
                scope.get<HttpDataSourceFactoryProvider>(),
                scope.get<ConfigParameterProvider>(),
                scope.get<BandwidthMeterFactory>()
            )

            // Branches 23 and 26 each wrap the shared ConfigParameterProvider, which branches 3,
            // 20 and 22 also receive directly.
            23 -> OriginalsConfig(scope.get<ConfigParameterProvider>())
            24 -> SeriesInfoMemoryCache()
            25 -> KeyboardController(scope.androidContext())
            26 -> PlayerTimingConfig(scope.get<ConfigParameterProvider>())
            27 -> MovieStorySwitchModeController()
            // Depends on the AnalyticService type that branch 13 constructs, so resolving this
            // also resolves that branch's sender factory and configurator.
            28 -> PendingEventsImpl(scope.get<AnalyticService>())

            else -> DeepLinkHandler(
                scope.androidContext(),
                scope.get<Router>(),
                scope.get<PlayActivityProvider>(),
                scope.get<DetailsScreenStarter>(),
                scope.get<EpgFacade>()
            )
        }
    }

    companion object {
        @JvmField val INSTANCE = AppModuleLambda(0)
        @JvmField val INSTANCE_1 = AppModuleLambda(1)
        @JvmField val INSTANCE_2 = AppModuleLambda(2)
        @JvmField val INSTANCE_3 = AppModuleLambda(3)
        @JvmField val INSTANCE_4 = AppModuleLambda(4)
        @JvmField val INSTANCE_5 = AppModuleLambda(5)
        @JvmField val INSTANCE_6 = AppModuleLambda(6)
        @JvmField val INSTANCE_7 = AppModuleLambda(7)
        @JvmField val INSTANCE_8 = AppModuleLambda(8)
        @JvmField val INSTANCE_9 = AppModuleLambda(9)
        @JvmField val INSTANCE_10 = AppModuleLambda(10)
        @JvmField val INSTANCE_11 = AppModuleLambda(11)
        @JvmField val INSTANCE_12 = AppModuleLambda(12)
        @JvmField val INSTANCE_13 = AppModuleLambda(13)
        @JvmField val INSTANCE_14 = AppModuleLambda(14)
        @JvmField val INSTANCE_15 = AppModuleLambda(15)
        @JvmField val INSTANCE_16 = AppModuleLambda(16)
        @JvmField val INSTANCE_17 = AppModuleLambda(17)
        @JvmField val INSTANCE_18 = AppModuleLambda(18)
        @JvmField val INSTANCE_19 = AppModuleLambda(19)
        @JvmField val INSTANCE_20 = AppModuleLambda(20)
        @JvmField val INSTANCE_21 = AppModuleLambda(21)
        @JvmField val INSTANCE_22 = AppModuleLambda(22)
        @JvmField val INSTANCE_23 = AppModuleLambda(23)
        @JvmField val INSTANCE_24 = AppModuleLambda(24)
        @JvmField val INSTANCE_25 = AppModuleLambda(25)
        @JvmField val INSTANCE_26 = AppModuleLambda(26)
        @JvmField val INSTANCE_27 = AppModuleLambda(27)
        @JvmField val INSTANCE_28 = AppModuleLambda(28)
        /**
         * Id 29 has no explicit branch and reaches else, so this instance builds DeepLinkHandler,
         * which needs Router, PlayActivityProvider, DetailsScreenStarter and EpgFacade resolvable
         * at creation.
         */
        @JvmField val INSTANCE_29 = AppModuleLambda(29)
    }
}
