/*
 * Builds the queue-building graph. One serialized subject carries the contexts whose queues are
 * being built. Builders push into that subject, and readers see it only as a read-only Observable.
 */
package ru.telvolin.music.common.media

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.telvolin.music.common.media.context.PlaybackContext
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.utils.permission.PlaybackExamineeDialogs
import ru.telvolin.radio.feedback.FeedbackMaster
import ru.telvolin.radio.fm.FmRadioProvider
import ru.telvolin.radio.network.RadioApiProvider

/** The queue builders and the stream of the contexts whose queues are being built. */
class QueueBuilderModule {

    /**
     * toSerialized orders onNext calls that come from different threads, as Rx requires of a
     * subject.
     */
    fun queueBuildProgressSubject(): Subject<PlaybackContext> = PublishSubject.create<PlaybackContext>().toSerialized()

    /**
     * hide() stops readers from casting back to Subject and emitting into it.
     */
    fun queueBuildProgress(subject: Subject<PlaybackContext>): Observable<PlaybackContext> = subject.hide()

    /**
     * The provider gets the same subject that queueBuildProgress wraps. Its build reports
     * therefore reach everyone observing that stream.
     */
    fun playbackQueueBuilderProvider(
        context: Context,
        userDataStore: UserDataStore,
        buildProgressSubject: Subject<PlaybackContext>,
        playbackExamineeDialogs: PlaybackExamineeDialogs,
        radioApiProvider: RadioApiProvider,
        feedbackMaster: FeedbackMaster,
        playbackControl: PlaybackControl,
        fmRadioProvider: FmRadioProvider,
        config: AppConfig,
    ): PlaybackQueueBuilderProvider = PlaybackQueueBuilderProvider(
        context,
        userDataStore,
        buildProgressSubject,
        playbackExamineeDialogs,
        radioApiProvider,
        feedbackMaster,
        fmRadioProvider,
    )
}
