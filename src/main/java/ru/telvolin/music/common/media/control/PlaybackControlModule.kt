package ru.telvolin.music.common.media.control

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.common.media.queue.QueueSettingsSetByUserRepository

/** The playback graph's queue events, the player-state pairing and the video shot control. */
class PlaybackControlModule {

    /** The queue's events; a new subscriber gets the latest one. */
    fun queueEventsSubject(): BehaviorSubject<QueueEvent> = BehaviorSubject.create()

    fun queueEvents(eventsSubject: BehaviorSubject<QueueEvent>): Observable<QueueEvent> = eventsSubject.hide()

    /** Each queue event with the player state it meets, on a change of either. */
    fun playbackState(
        eventObservable: Observable<QueueEvent>,
        stateObservable: Observable<Player.State>
    ): Observable<PlaybackQueueEvent> =
        Observable.combineLatest(eventObservable, stateObservable) { event, state -> PlaybackQueueEvent(event, state) }

    /** Seeks the restored track to where it was left, then pauses it. */
    fun providePlaybackRestorer(): PlaybackRestorer = PlaybackRestorerImpl()

    /** The TV app shows no video shots. */
    fun provideVideoShotPlaybackControl(): VideoShotPlaybackControl = VideoShotPlaybackControlNullInstance()

    fun provideQueueSettingsSetByUserRepository(context: Context): QueueSettingsSetByUserRepository =
        QueueSettingsSetByUserRepository(context)
}
