/*
 * Builds the music SDK and exposes its user center and playback control under the app's own
 * interfaces. Each definition is a lazy Koin singleton resolved by type. Asking for
 * MusicPlaybackControl pulls in the SDK playback control and the user center. Both go through
 * MtsMusicSdkApi, whose init reads MtsMusicSdkDependencies, and that object in turn reads
 * AppConfig and the error handler from this same scope.
 */
package ru.telvolin.feature_mts_music_impl.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.telvolin.feature.music.domain.MtsMusicClientIdentity
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature_mts_music_impl.data.MusicPlaybackErrorMapper
import ru.telvolin.feature_mts_music_impl.data.UseMusicProxyUseCase
import ru.telvolin.feature_mts_music_impl.data.mts_music.MtsPlaybackControlWrapper
import ru.telvolin.feature_mts_music_impl.data.mts_music.MtsUserCenterWrapper
import ru.telvolin.feature_mts_music_impl.domain.KionClientIdentity
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.feature_mts_music_impl.domain.MusicSdkPlaybackErrorHandler
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.music.sdk.MtsMusicSdk
import ru.telvolin.music.sdk.MtsMusicSdkApi
import ru.telvolin.music.sdk.dependencies.AppConfig
import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies
import ru.telvolin.music.sdk.media.control.SdkPlaybackControl

val mtsMusicModule = module {
    // Keeps this scope so the SDK's dependency getters resolve other definitions only when called.
    single<MtsMusicSdkDependencies> { ScopeMtsMusicSdkDependencies(this) }

    single<AppConfig> {
        // The proxy flag is read once, when AppConfig is first built. Later changes to the
        // parameter are not seen while this singleton lives.
        val useMusicProxy = UseMusicProxyUseCase(get<ConfigParameterProvider>()).invoke()
        // The user agent needs the bound MtsMusicClientIdentity to be a KionClientIdentity. Any
        // other binding throws ClassCastException here.
        AppConfig(
            userAgent = "MTSMusicAndroid/${(get<MtsMusicClientIdentity>() as KionClientIdentity).appVersion}",
            appVersion = "1.1.149.86.5",
            appVersionCode = 2024072605,
            packageID = androidContext().packageName,
            experiments = emptyList(),
            // the SDK runs in mobile mode only when the music proxy is off
            isMobile = !useMusicProxy
        )
    }

    single<MusicSdkPlaybackErrorHandler> {
        MusicSdkPlaybackErrorHandler()
    }

    // Because the definition is a singleton, init runs once, on the first request for the API.
    single<MtsMusicSdkApi> {
        MtsMusicSdk.init(mtsMusicSdkConfig())
    }

    single<MusicUserCenter> {
        MtsUserCenterWrapper(
            userCenter = get<MtsMusicSdkApi>().userCenter()
        )
    }

    // Bound on its own so the wrapper below can receive it by type.
    single<SdkPlaybackControl> {
        get<MtsMusicSdkApi>().playbackControl()
    }

    single<MusicPlaybackControl> {
        MtsPlaybackControlWrapper(
            sdkErrorHandler = get<MusicSdkPlaybackErrorHandler>(),
            sdkPlaybackControl = get<SdkPlaybackControl>(),
            musicPlaybackErrorMapper = get<MusicPlaybackErrorMapper>(),
            musicUserCenter = get<MusicUserCenter>(),
        )
    }
}

/** The SDK's dependencies, taken from this Koin scope. */
private fun Scope.mtsMusicSdkConfig(): MtsMusicSdkDependencies = get()
