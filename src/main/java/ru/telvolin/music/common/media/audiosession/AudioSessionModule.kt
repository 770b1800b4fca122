package ru.telvolin.music.common.media.audiosession

import android.content.Context

/** One broadcaster is both the player's session listener and the holder the playback control reads. */
class AudioSessionModule {
    fun provideAudioSessionBroadcaster(context: Context): AudioSessionBroadcaster = AudioSessionBroadcaster(context)

    fun provideAudioSessionHolder(audioSessionBroadcaster: AudioSessionBroadcaster): AudioSessionHolder =
        audioSessionBroadcaster

    fun provideAudioSessionIdListener(audioSessionBroadcaster: AudioSessionBroadcaster): AudioSessionIdListener =
        audioSessionBroadcaster
}
