/*
 * Builds the playback caretaker from the player state stream, queue events, playback control, the
 * queue builder provider, the user center, the playback context manager and the repositories for
 * playback, restore data, playback source and user queue settings. Every dependency goes straight
 * into PlaybackCareTakerManagerImpl's constructor in declaration order. Changing the order of
 * either parameter list means changing the other to match.
 */
package ru.telvolin.music.di

import io.reactivex.Observable
import ru.telvolin.music.common.media.context.PlaybackContextManager
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.common.media.queue.QueueSettingsSetByUserRepository
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepository
import ru.telvolin.music.database.repositories.playbacksource.PlaybackSourceRepository
import ru.telvolin.music.database.repositories.restoreplaybackrepository.RestorePlaybackDataRepository
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManager
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManagerImpl

/** Saves the playback as it goes and restores it on the next start. */
class PlaybackRestoreManagerModule {
    /**
     * The queue is typed as a plain Observable<QueueEvent>, so through this parameter the
     * caretaker can only read queue events and cannot push any. The player states arrive as a
     * stream of the same kind.
     */
    fun providePlaybackCareTakerManagerImpl(
        repository: PlaybackRepository,
        playerStates: Observable<Player.State>,
        playbackControl: PlaybackControl,
        playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
        userCenter: UserCenter,
        queue: Observable<QueueEvent>,
        restorePlaybackDataRepository: RestorePlaybackDataRepository,
        playbackSourceRepository: PlaybackSourceRepository,
        playbackContextManager: PlaybackContextManager,
        queueSettingsSetByUserRepository: QueueSettingsSetByUserRepository,
    ): PlaybackCareTakerManager = PlaybackCareTakerManagerImpl(
        repository, playerStates, playbackControl, playbackQueueBuilderProvider, userCenter, queue,
        restorePlaybackDataRepository, playbackSourceRepository, playbackContextManager,
        queueSettingsSetByUserRepository,
    )
}
