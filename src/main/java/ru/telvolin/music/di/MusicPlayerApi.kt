/*
 * Lists what the music player component hands to outside code: radio and playback control, likes
 * and dislikes, the queue and player state streams, the user's data, playback restore, sync and
 * track marks. Each member is a getter with no arguments, so callers only see the declared types.
 * MusicPlayerComponent extends this interface, so every member here is also part of that
 * component's graph.
 */
package ru.telvolin.music.di

import io.reactivex.Observable
import ru.telvolin.music.common.cache.CachePreferences
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.control.id.IdPlaybackControlFactory
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.common.media.queue.QueueSettingsSetByUserRepository
import ru.telvolin.music.common.service.sync.SyncLauncher
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.dislike.DislikeUseCase
import ru.telvolin.music.managers.phonoteka.PhonotekaManager
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManager
import ru.telvolin.music.managers.radio.RadioManager
import ru.telvolin.music.managers.tracksmarkmanager.TrackMarksManager
import ru.telvolin.music.screens.player.domain.TrackLikeManager

/** What the music player component gives the SDK (the members the SDK's factories read). */
interface MusicPlayerApi {
    fun radioManager(): RadioManager
    fun playbackControl(): PlaybackControl
    fun trackLikeManager(): TrackLikeManager
    fun provideDislikeUseCase(): DislikeUseCase
    /**
     * Both this member and playerStates return an Observable, so callers subscribe to the stream
     * instead of asking for a current value.
     */
    fun queueEvents(): Observable<QueueEvent>
    fun playerStates(): Observable<Player.State>
    fun userDataStore(): UserDataStore
    fun playbackCareTakeManager(): PlaybackCareTakerManager
    fun providePhonotekaManager(): PhonotekaManager
    fun provideQueueSettingsSetByUserRepository(): QueueSettingsSetByUserRepository
    fun userCenter(): UserCenter
    fun getCachePreferences(): CachePreferences
    /**
     * This is a plain string; the interface sets no format for it.
     */
    fun uuid(): String
    fun provideSyncLauncher(): SyncLauncher
    fun idPlaybackControlFactory(): IdPlaybackControlFactory
    fun trackMarksManager(): TrackMarksManager
}
