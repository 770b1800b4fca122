package ru.telvolin.music.common.media.audiosession

/** Told by the player which audio session its output uses, and when that session ends. */
interface AudioSessionIdListener {
    fun onAudioSessionId(audioSessionId: Int)
    fun onAudioSessionDisabled()
}
