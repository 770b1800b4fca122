package ru.telvolin.music.di

import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider
import ru.telvolin.music.managers.radio.RadioInternetManager
import ru.telvolin.music.managers.radio.RadioInternetManagerImpl
import ru.telvolin.music.managers.radio.RadioManager
import ru.telvolin.music.managers.radio.RadioManagerImp
import ru.telvolin.radio.fm.FmRadioProvider
import ru.telvolin.radio.network.RadioApiProvider

/** The player's managers: rotor stations and internet FM stations. */
class ManagersModule {

    fun provideRadioManager(
        playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
        playbackControl: PlaybackControl,
        radioApiProvider: RadioApiProvider,
    ): RadioManager = RadioManagerImp(playbackQueueBuilderProvider, playbackControl, radioApiProvider)

    fun provideRadioInternetManager(
        playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
        fmRadioProvider: FmRadioProvider,
        playbackControl: PlaybackControl,
    ): RadioInternetManager = RadioInternetManagerImpl(playbackQueueBuilderProvider, fmRadioProvider, playbackControl)
}
