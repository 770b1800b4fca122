package ru.telvolin.feature_mts_music_impl.di

import android.os.Build
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.api.MusicPlayerScreenProvider
import ru.telvolin.feature.music.domain.CustomMusicItemProvider
import ru.telvolin.feature.music.domain.MtsMusicClientIdentity
import ru.telvolin.feature.music.domain.MusicShelvesConfigProvider
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.YandexAuthRepository
import ru.telvolin.feature.music.domain.YandexAuthTokenProvider
import ru.telvolin.feature.music.domain.YandexHeadersProvider
import ru.telvolin.feature.music.domain.YandexMusicRepository
import ru.telvolin.feature.music.domain.YandexUuidProvider
import ru.telvolin.feature.music.domain.config.MusicConfigParser
import ru.telvolin.feature.music.domain.config.MusicPlaylistIdsParser
import ru.telvolin.feature.music.domain.impl.YandexHeadersProviderImpl
import ru.telvolin.feature.music.domain.usecase.MusicShelvesUseCase
import ru.telvolin.feature_mts_music_impl.common.MusicItemMetricInfo
import ru.telvolin.feature_mts_music_impl.data.MusicDataSynchronizerImpl
import ru.telvolin.feature_mts_music_impl.data.MusicPlaybackErrorMapper
import ru.telvolin.feature_mts_music_impl.data.YandexAuthRepositoryImpl
import ru.telvolin.feature_mts_music_impl.domain.DefaultCustomMusicItemProvider
import ru.telvolin.feature_mts_music_impl.domain.IsMusicLikeEnabledUseCase
import ru.telvolin.feature_mts_music_impl.domain.KionClientIdentity
import ru.telvolin.feature_mts_music_impl.domain.MusicDataSynchronizer
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.feature_mts_music_impl.domain.MusicShelvesConfigProviderImpl
import ru.telvolin.feature_mts_music_impl.domain.PlaybackMetricHandler
import ru.telvolin.feature_mts_music_impl.domain.PlaybackMetricSender
import ru.telvolin.feature_mts_music_impl.domain.YandexAuthController
import ru.telvolin.feature_mts_music_impl.domain.YandexAuthTokenStore
import ru.telvolin.feature_mts_music_impl.domain.YandexUuidProviderImpl
import ru.telvolin.feature_mts_music_impl.player.features.main.MusicPlayerController
import ru.telvolin.feature_mts_music_impl.player.features.queue.PlayingQueueExecutor
import ru.telvolin.feature_mts_music_impl.player.features.queue.QueueStateMapper
import ru.telvolin.feature_mts_music_impl.player.ui.MusicPlayerScreenProviderImpl
import ru.telvolin.feature_mts_music_impl.vitrina.features.IntentMapper
import ru.telvolin.feature_mts_music_impl.vitrina.features.ModelMapper
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListController
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListExecutor
import ru.telvolin.feature_mts_music_impl.vitrina.mapper.MusicEventBuilderMapper
import ru.telvolin.feature_mts_music_impl.vitrina.ui.PlaylistPosterGenerator
import ru.telvolin.feature_mts_music_impl.vitrina.ui.mapper.DomainShelfMapper
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCurrentProfileFlowUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.music.sdk.media.control.SdkPlaybackControl
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import ru.elsavo.common_api.network.VpnChecker
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider

/**
 * Each factory here builds a new object on every resolve, and each single is built once on first
 * resolve. Definitions in the two included modules are loaded along with this one.
 */
val musicModule = module {

    // AppConfig casts MtsMusicClientIdentity to KionClientIdentity to build its user agent, so
    // binding any other implementation here makes that cast throw. AppConfig also repeats this
    // version literal as appVersion.
    factory<MtsMusicClientIdentity> {
        KionClientIdentity("1.1.149.86.5")
    }

    factory<MusicPlayerScreenProvider> {
        MusicPlayerScreenProviderImpl()
    }

    // One instance serves both types. YandexAuthRepositoryImpl receives it as YandexAuthTokenStore
    // and the headers provider receives it as YandexAuthTokenProvider, so both read the same
    // tokens.
    single {
        YandexAuthTokenStore()
    } bind YandexAuthTokenProvider::class

    single<YandexUuidProvider> {
        YandexUuidProviderImpl(get<MusicUserCenter>())
    }

    single<YandexAuthRepository> {
        YandexAuthRepositoryImpl(
            tokenProvider = get<YandexAuthTokenStore>(),
            huaweiProfilesUseCase = get<HuaweiProfilesUseCase>(),
            getCurrentProfileFlowUseCase = get<GetCurrentProfileFlowUseCase>(),
            dispatcherIo = get<DispatcherIo>().dispatcher,
        )
    }

    // Device ID, model, OS version and brand are read each time a provider is built. The cast
    // throws ClassCastException if DeviceIdProvider is bound to anything other than
    // TvDeviceIdProvider.
    factory<YandexHeadersProvider> {
        YandexHeadersProviderImpl(
            authTokenProvider = get<YandexAuthTokenProvider>(),
            yandexUuidProvider = get<YandexUuidProvider>(),
            musicClientIdentity = get<MtsMusicClientIdentity>(),
            deviceId = (get<DeviceIdProvider>() as TvDeviceIdProvider).getDeviceId(),
            deviceModel = Build.MODEL,
            osVersion = Build.VERSION.RELEASE,
            deviceBrand = Build.MANUFACTURER,
        )
    }

    factory<MusicShelvesConfigProvider> {
        MusicShelvesConfigProviderImpl(
            configParameterProvider = get<ConfigParameterProvider>(),
            musicConfigParser = get<MusicConfigParser>(),
            musicPlaylistIdsParser = get<MusicPlaylistIdsParser>(),
        )
    }

    factory<YandexAuthController> {
        YandexAuthController(
            webSsoTvhTokensRepo = get<WebSsoTvhTokensRepo>(),
            dispatcherIo = get<DispatcherIo>().dispatcher,
            yandexAuthRepository = get<YandexAuthRepository>(),
        )
    }

    includes(ru.telvolin.feature.music.di.musicModule, mtsMusicModule)

    factory<MusicEventBuilderMapper> {
        MusicEventBuilderMapper(repo = get<GoogleAnalyticsLocalInfoRepo>())
    }

    // Callers must pass both a MusicPlaybackControl and a MusicItemMetricInfo as parameters.
    // inject(...).value resolves AnalyticService at once, so it must be resolvable when the
    // handler is built.
    factory<PlaybackMetricHandler> { params ->
        val musicPlaybackControl: MusicPlaybackControl = params.get()
        val musicItemMetricInfo: MusicItemMetricInfo = params.get()
        PlaybackMetricHandler(
            musicPlaybackControl,
            PlaybackMetricSender(
                analyticService = inject<AnalyticService>().value,
                musicItemMetricInfo,
            ),
        )
    }

    factory<MusicPlaybackErrorMapper> {
        MusicPlaybackErrorMapper(vpnChecker = get<VpnChecker>())
    }

    // This resolves AnalyticService only when the lazy's value is first read. Because the binding
    // type is Lazy<*>, every get<Lazy<*>>() in this graph receives this one.
    factory<Lazy<*>> { lazy { get<AnalyticService>() } }

    // VITRINA
    factory {
        MusicListExecutor(
            yandexAuthController = get<YandexAuthController>(),
            resourcesDelegate = get<ResourcesDelegate>(),
            yandexAuthTokenProvider = get<YandexAuthTokenProvider>(),
            musicUserCenter = get<MusicUserCenter>(),
            musicShelvesUseCase = get<MusicShelvesUseCase>(),
            getCorrectAuthorizationScreen = get<GetCorrectAuthorizationScreen>(),
            analyticService = get<AnalyticService>(),
            parentControlUseCase = get<ParentControlUseCase>(),
            internetCheckerUseCase = get<InternetCheckerUseCase>(),
            coroutineDispatcher = get<DispatcherIo>().dispatcher,
            musicDataSynchronizer = get<MusicDataSynchronizer>(),
            getCurrentProfileFlowUseCase = get<GetCurrentProfileFlowUseCase>(),
        )
    }

    // Callers must pass the Lifecycle as a parameter. The executor is injected lazily, so it is
    // built only when the controller first reads it. Each controller gets its own mapper chain.
    factory { params ->
        MusicListController(
            lifeCycle = params.get<Lifecycle>(),
            settingsExecutor = inject<MusicListExecutor>(),
            mainDispatcher = get<DispatcherMain>().dispatcher,
            intentMapper = get<IntentMapper>(),
            modelMapper = ModelMapper(
                DomainShelfMapper(
                    posterGenerator = PlaylistPosterGenerator(),
                )
            )
        )
    }

    factory {
        IntentMapper(
            musicEventBuilderMapper = get<MusicEventBuilderMapper>()
        )
    }

    // The like-enabled use case is resolved once so the controller and its QueueStateMapper share
    // one instance. Callers must pass Lifecycle, MusicContent and MusicItemMetricInfo, and each
    // controller gets its own DefaultStoreFactory.
    factory<MusicPlayerController> { params ->
        val isMusicLikeEnabledUseCase = get<IsMusicLikeEnabledUseCase>()
        MusicPlayerController(
            lifeCycle = params.get<Lifecycle>(),
            storeFactory = DefaultStoreFactory(),
            content = params.get<MusicContent>(),
            musicItemMetricInfo = params.get<MusicItemMetricInfo>(),
            executor = inject<PlayingQueueExecutor>(),
            analyticsTracker = get(),
            dispatcherIo = get<DispatcherIo>().dispatcher,
            isMusicLikeEnabledUseCase = isMusicLikeEnabledUseCase,
            mainDispatcher = get<DispatcherMain>().dispatcher,
            queueStateMapper = QueueStateMapper(isMusicLikeEnabledUseCase = isMusicLikeEnabledUseCase),
            musicPlaybackControl = get<MusicPlaybackControl>()
        )
    }

    // Unlike MusicListExecutor, which receives the IO dispatcher, this executor is given the main
    // dispatcher.
    factory<PlayingQueueExecutor> {
        PlayingQueueExecutor(
            musicUserCenter = get<MusicUserCenter>(),
            musicPlaybackControl = get<MusicPlaybackControl>(),
            yandexAuthTokenProvider = get<YandexAuthTokenProvider>(),
            yandexMusicRepository = get<YandexMusicRepository>(),
            internetCheckerUseCase = get<InternetCheckerUseCase>(),
            coroutineDispatcher = get<DispatcherMain>().dispatcher,
        )
    }

    factory<CustomMusicItemProvider> {
        DefaultCustomMusicItemProvider(get<MusicPlaybackControl>())
    }

    // This receives the raw SDK playback control, not the MusicPlaybackControl wrapper.
    factory<MusicDataSynchronizer> {
        MusicDataSynchronizerImpl(get<SdkPlaybackControl>())
    }

    factory<IsMusicLikeEnabledUseCase> {
        IsMusicLikeEnabledUseCase(
            configParameterProvider = get<ConfigParameterProvider>(),
            coroutineDispatcher = get<DispatcherIo>().dispatcher,
        )
    }
}
