package ru.telvolin.music.sdk

import ru.telvolin.music.sdk.data.user.SdkUserCenter
import ru.telvolin.music.sdk.media.control.SdkPlaybackControl

/** The music SDK as the host app uses it: the account and the player. */
interface MtsMusicSdkApi {
    fun userCenter(): SdkUserCenter
    fun playbackControl(): SdkPlaybackControl
}
