package ru.telvolin.music.sdk

import ru.telvolin.music.CoreLib
import ru.telvolin.music.api.url.MusicClientSettings
import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies
import ru.telvolin.music.sdk.factories.SdkComponentImpl
import ru.telvolin.music.sdk.factories.SdkHolder
import ru.telvolin.music.sdk.factories.SdkModule
import ru.telvolin.music.sdk.factories.SdkServices

/**
 * Entry point of the music SDK: the first init hands CoreLib the host's context and the client config
 * (from settings: [MusicClientSettings]) and builds the SDK's graph; later calls return the same one.
 */
object MtsMusicSdk {
    @Volatile
    private var api: MtsMusicSdkApi? = null

    fun init(dependencies: MtsMusicSdkDependencies): MtsMusicSdkApi =
        api ?: synchronized(this) {
            api ?: run {
                CoreLib.init(dependencies.context(), MusicClientSettings.clientConfig())
                SdkComponentImpl(SdkModule(), SdkHolder(), SdkServices(), dependencies)
            }.also { api = it }
        }
}
