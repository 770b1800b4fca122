/*
 * Makes a new PlaybackQueueBuilder for each call, passing it the playback context and the
 * dependencies this provider holds. Each builder starts from that context's shuffle flag and a
 * start position of 0. Setting shuffle or a start on one builder therefore never carries over to
 * the next builder.
 */
package ru.telvolin.music.common.media.queue

import android.content.Context
import io.reactivex.subjects.Subject
import ru.telvolin.music.common.media.context.PlaybackContext
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.utils.permission.PlaybackExamineeDialogs
import ru.telvolin.radio.feedback.FeedbackMaster
import ru.telvolin.radio.fm.FmRadioProvider
import ru.telvolin.radio.network.RadioApiProvider

/** Gives the builder of a playback context's queue. */
class PlaybackQueueBuilderProvider(
    private val context: Context,
    private val userDataStore: UserDataStore,
    private val buildProgressSubject: Subject<PlaybackContext>,
    private val playbackExamineeDialogs: PlaybackExamineeDialogs,
    private val radioApiProvider: RadioApiProvider,
    private val feedbackMaster: FeedbackMaster,
    private val fmRadioProvider: FmRadioProvider,
) {
    fun queueBuilder(playbackContext: PlaybackContext): PlaybackQueueBuilder =
        PlaybackQueueBuilder(
            context,
            playbackContext,
            userDataStore,
            buildProgressSubject,
            playbackExamineeDialogs,
            radioApiProvider,
            feedbackMaster,
            fmRadioProvider,
        )
}
