package ru.telvolin.music.sdk.dependencies

import android.content.Context

/** What the host app gives the music SDK at init. */
interface MtsMusicSdkDependencies {
    fun appConfig(): AppConfig
    fun context(): Context
    fun sdkAnalyticsInstrumentation(): SdkAnalyticsInstrumentation
    fun sdkPlayerErrorHandler(): SdkPlayerErrorHandler
}
