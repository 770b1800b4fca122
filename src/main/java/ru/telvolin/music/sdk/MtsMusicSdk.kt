package ru.telvolin.music.sdk

import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies

/**
 * Entry point of the music SDK: the first init builds its API, later calls return the same one.
 *
 * The SDK's own graph (SdkComponentImpl over DaggerMusicPlayerComponent) can't be built yet: the
 * component implementation and most of its modules are missing. Until then init gives
 * [UnavailableSdkApi], which answers the way the SDK does for an account without a music
 * subscription and fails every playback request.
 */
object MtsMusicSdk {
    @Volatile
    private var api: MtsMusicSdkApi? = null

    fun init(dependencies: MtsMusicSdkDependencies): MtsMusicSdkApi =
        api ?: synchronized(this) {
            api ?: UnavailableSdkApi(dependencies).also { api = it }
        }
}
