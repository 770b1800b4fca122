package ru.telvolin.music.sdk

import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies
import ru.telvolin.music.sdk.factories.SdkComponentImpl
import ru.telvolin.music.sdk.factories.SdkHolder
import ru.telvolin.music.sdk.factories.SdkModule
import ru.telvolin.music.sdk.factories.SdkServices

/**
 * Entry point of the music SDK: the first init builds its API (SdkComponentImpl over the music
 * player component), later calls return the same one.
 */
object MtsMusicSdk {
    @Volatile
    private var api: MtsMusicSdkApi? = null

    fun init(dependencies: MtsMusicSdkDependencies): MtsMusicSdkApi =
        api ?: synchronized(this) {
            api ?: SdkComponentImpl(SdkModule(), SdkHolder(), SdkServices(), dependencies).also { api = it }
        }
}
