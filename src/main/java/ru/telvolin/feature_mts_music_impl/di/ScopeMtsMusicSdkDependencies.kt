/*
 * Lets the music SDK take its dependencies from Koin. Each getter resolves from the captured scope
 * at call time, so AppConfig and the error handler are built on first request. Analytics gets a
 * new stub instance on every call.
 */
package ru.telvolin.feature_mts_music_impl.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import ru.telvolin.feature_mts_music_impl.data.mts_music.SdkAnalyticsInstrumentationStub
import ru.telvolin.feature_mts_music_impl.domain.MusicSdkPlaybackErrorHandler
import ru.telvolin.music.sdk.dependencies.AppConfig
import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies
import ru.telvolin.music.sdk.dependencies.SdkAnalyticsInstrumentation
import ru.telvolin.music.sdk.dependencies.SdkPlayerErrorHandler

// Supplies the music SDK dependencies from the Koin scope.
internal class ScopeMtsMusicSdkDependencies(private val scope: Scope) : MtsMusicSdkDependencies {
    /**
     * If nothing asked for AppConfig earlier, its singleton is first built here.
     */
    override fun appConfig(): AppConfig {
        return scope.get()
    }

    override fun context(): Context {
        return scope.androidContext()
    }

    override fun sdkAnalyticsInstrumentation(): SdkAnalyticsInstrumentation = SdkAnalyticsInstrumentationStub()

    override fun sdkPlayerErrorHandler(): SdkPlayerErrorHandler {
        // The handler is resolved by its app type and returned as the SDK type, so the SDK and the
        // app share one instance.
        return scope.get<MusicSdkPlaybackErrorHandler>()
    }
}
