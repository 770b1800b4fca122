/*
 * Koin module that wires the music feature: showcase, player and queue, Yandex auth and headers,
 * analytics and sync. The auth token store, UUID provider and auth repository are singletons.
 * Every other definition is a factory that builds a new object on each resolution. Controllers
 * receive their Lifecycle and content through Koin parameters. Their executors come through
 * inject(), so an executor is built only when the controller first reads it. Shared types such as
 * MusicUserCenter, MusicPlaybackControl, the dispatchers and AnalyticService must be resolvable
 * from this module, from the two modules it includes, or from the surrounding Koin graph.
 */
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
import ru.telvolin.feature_mts_music_impl.player.features.main.MusicPlayerExecutor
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
 * Loading this module also loads the two included modules, so their definitions resolve through
 * the same Koin scope.
 */
val musicModule = module {

    // A new KionClientIdentity is built on each resolution, always with the same fixed identifier
    // string.
    factory<MtsMusicClientIdentity> {
        KionClientIdentity("1.1.149.86.5")
    }

    factory<MusicPlayerScreenProvider> {
        MusicPlayerScreenProviderImpl()
    }

    // The bind makes get<YandexAuthTokenStore>() and get<YandexAuthTokenProvider>() return one
    // shared instance. The auth repository, the headers provider and the executors therefore all
    // see the same store.
    single {
        YandexAuthTokenStore()
    } bind YandexAuthTokenProvider::class

    // Singleton, so every headers provider receives the same UUID provider.
    single<YandexUuidProvider> {
        YandexUuidProviderImpl(get<MusicUserCenter>())
    }

    // Singleton. Each YandexAuthController built by the factory below still shares this one
    // repository and its token store.
    single<YandexAuthRepository> {
        YandexAuthRepositoryImpl(
            tokenStore = get<YandexAuthTokenStore>(),
            huaweiProfilesUseCase = get<HuaweiProfilesUseCase>(),
            currentProfileFlowUseCase = get<GetCurrentProfileFlowUseCase>(),
            dispatcherIo = get<DispatcherIo>().dispatcher,
        )
    }

    // This factory needs the bound DeviceIdProvider to be a TvDeviceIdProvider, or the cast throws
    // ClassCastException when it runs. The device id and the Build fields are read anew for each
    // provider it builds.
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

    // Gets remote config values through ConfigParameterProvider and hands them to the two parsers,
    // which come from the graph.
    factory<MusicShelvesConfigProvider> {
        MusicShelvesConfigProviderImpl(
            configParameterProvider = get<ConfigParameterProvider>(),
            musicConfigParser = get<MusicConfigParser>(),
            musicPlaylistIdsParser = get<MusicPlaylistIdsParser>(),
        )
    }

    // A new controller is built for each resolution, so each MusicListExecutor gets its own. They
    // all wrap the singleton repository.
    factory<YandexAuthController> {
        YandexAuthController(
            ssoTvhTokensRepo = get<WebSsoTvhTokensRepo>(),
            dispatcherIo = get<DispatcherIo>().dispatcher,
            yandexAuthRepository = get<YandexAuthRepository>(),
        )
    }

    // The fully qualified name is needed because this val is also named musicModule. Written bare,
    // the name would refer to this module itself.
    includes(ru.telvolin.feature.music.di.musicModule, mtsMusicModule)

    factory<MusicEventBuilderMapper> {
        MusicEventBuilderMapper(repo = get<GoogleAnalyticsLocalInfoRepo>())
    }

    // Callers must pass the MusicItemMetricInfo as a parameter. inject(...).value resolves
    // AnalyticService at once, so it must be resolvable when the handler is built.
    factory<PlaybackMetricHandler> { params ->
        val musicPlaybackControl: MusicPlaybackControl = get()
        // params.get() throws if the caller passed no MusicItemMetricInfo, so every resolution of
        // PlaybackMetricHandler must supply one.
        val musicItemMetricInfo: MusicItemMetricInfo = params.get()
        PlaybackMetricHandler(
            musicPlaybackControl,
            PlaybackMetricSender(
                analyticService = inject<AnalyticService>().value,
                musicItemMetricInfo,
            ),
        )
    }

    // The mapper gets a VpnChecker, so it can check VPN state when it maps playback errors.
    factory<MusicPlaybackErrorMapper> {
        MusicPlaybackErrorMapper(vpnChecker = get<VpnChecker>())
    }

    // Koin looks up definitions by erased class, so the type argument plays no part in the lookup.
    // Each resolution returns a new kotlin Lazy that resolves AnalyticService only when its value
    // is first read.
    factory<Lazy<*>> { lazy { get<AnalyticService>() } }

    // VITRINA
    factory {
        // Builds a new showcase executor with its own YandexAuthController. Its other
        // collaborators come from the graph, and the IO work gets the raw dispatcher taken out of
        // DispatcherIo.
        MusicListExecutor(
            authController = get<YandexAuthController>(),
            resourcesDelegate = get<ResourcesDelegate>(),
            tokenProvider = get<YandexAuthTokenProvider>(),
            musicSdkUserCenter = get<MusicUserCenter>(),
            musicShelvesUseCase = get<MusicShelvesUseCase>(),
            getCorrectAuthorizationScreen = get<GetCorrectAuthorizationScreen>(),
            analyticService = get<AnalyticService>(),
            parentControlUseCase = get<ParentControlUseCase>(),
            internetCheckerUseCase = get<InternetCheckerUseCase>(),
            ioDispatcher = get<DispatcherIo>().dispatcher,
            musicDataSynchronizer = get<MusicDataSynchronizer>(),
            currentProfileUseCase = get<GetCurrentProfileFlowUseCase>(),
        )
    }

    // The Lifecycle must be passed as a parameter. The executor arrives as a Lazy, so it is only
    // built when the controller first reads it. The ModelMapper, DomainShelfMapper and
    // PlaylistPosterGenerator chain is built by hand and is never shared with other resolutions.
    factory { params ->
        MusicListController(
            lifecycle = params.get<Lifecycle>(),
            musicListExecutor = inject<MusicListExecutor>(),
            dispatcherMain = get<DispatcherMain>().dispatcher,
            intentMapper = get<IntentMapper>(),
            modelMapper = ModelMapper(
                DomainShelfMapper(
                    posterGenerator = PlaylistPosterGenerator(),
                )
            )
        )
    }

    // Each IntentMapper gets a new MusicEventBuilderMapper, which reads
    // GoogleAnalyticsLocalInfoRepo.
    factory {
        IntentMapper(
            musicEventBuilderMapper = get<MusicEventBuilderMapper>()
        )
    }

    // The like-enabled use case is resolved once so the controller and its QueueStateMapper share
    // one instance. Callers pass the Lifecycle, the MusicContent and the MusicItemMetricInfo (or
    // null), and each controller gets its own DefaultStoreFactory.
    factory<MusicPlayerController> { params ->
        val isMusicLikeEnabledUseCase = get<IsMusicLikeEnabledUseCase>()
        // getOrNull makes the metric info optional: if the caller leaves it out, info is null
        // instead of a resolution failure. Both executors arrive as Lazy values and are built on
        // first use.
        MusicPlayerController(
            lifecycle = params.get<Lifecycle>(),
            storeFactory = DefaultStoreFactory(),
            musicContent = params.get<MusicContent>(),
            info = params.getOrNull<MusicItemMetricInfo>(),
            playingQueueExecutor = inject<PlayingQueueExecutor>(),
            musicPlayerExecutor = inject<MusicPlayerExecutor>(),
            dispatcherIo = get<DispatcherIo>().dispatcher,
            isMusicLikeEnabledUseCase = isMusicLikeEnabledUseCase,
            queueStateMapper = QueueStateMapper(isMusicLikeEnabledUseCase = isMusicLikeEnabledUseCase),
            dispatcherMain = get<DispatcherMain>().dispatcher,
            playbackControl = get<MusicPlaybackControl>(),
        )
    }

    // The queue executor loads tracks through YandexMusicRepository and the shared token provider.
    // Its work runs on the main dispatcher.
    factory<PlayingQueueExecutor> {
        PlayingQueueExecutor(
            userCenter = get<MusicUserCenter>(),
            playbackControl = get<MusicPlaybackControl>(),
            tokenProvider = get<YandexAuthTokenProvider>(),
            musicRepository = get<YandexMusicRepository>(),
            internetCheckerUseCase = get<InternetCheckerUseCase>(),
            mainDispatcher = get<DispatcherMain>().dispatcher,
        )
    }

    // Unlike the other definitions, this one receives the DispatcherIo wrapper itself rather than
    // its dispatcher field.
    factory<MusicPlayerExecutor> {
        MusicPlayerExecutor(
            musicPlaybackControl = get<MusicPlaybackControl>(),
            vpnChecker = get<VpnChecker>(),
            internetCheckerUseCase = get<InternetCheckerUseCase>(),
            ioDispatcher = get<DispatcherIo>(),
        )
    }

    // Custom items are built on the same MusicPlaybackControl that the player executors use.
    factory<CustomMusicItemProvider> {
        DefaultCustomMusicItemProvider(get<MusicPlaybackControl>())
    }

    // Sync runs against the SDK-level SdkPlaybackControl, not the feature's MusicPlaybackControl.
    factory<MusicDataSynchronizer> {
        MusicDataSynchronizerImpl(get<SdkPlaybackControl>())
    }

    // A factory, so each get gives a new use case. This is why the player controller resolves it
    // once and passes that single instance to both places that need it.
    factory<IsMusicLikeEnabledUseCase> {
        IsMusicLikeEnabledUseCase(
            musicUserCenter = get<MusicUserCenter>(),
            coroutineDispatcher = get<DispatcherIo>().dispatcher,
        )
    }
}
