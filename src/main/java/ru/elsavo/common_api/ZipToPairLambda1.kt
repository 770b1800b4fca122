/*
 * Routes a single invoke call, by classId, to one of many unrelated adapters around a stored
 * function. These pair an input with an Rx result through zip, resize heights, create Compose
 * snapshots, set up inspector and HTTP request data, filter error copies, handle digit keys, drain
 * queues, and turn UI inputs or player errors into intents and labels. For some ids the main
 * invoke casts its argument and recurses into the more specific IntSize, String or Throwable
 * overload. Those overloads also reach their result only through the same function field. Passing
 * an argument of the wrong type for an id throws at the cast.
 */
package ru.elsavo.common_api

import androidx.compose.runtime.snapshots.ReadonlySnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.nextSnapshotId
import androidx.compose.runtime.snapshots.openSnapshots
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.IntSize
import io.ktor.client.plugins.DefaultRequest
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.BiFunction
import java.util.NoSuchElementException
import java.util.Queue
import ru.telvolin.feature_gamification.ui.badges_list.views.Event
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStore
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.mtstv.analytics.feature.player.ActorsRecognitionStatus
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.TvPlayerIntent
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model.TrackUiId
import ru.telvolin.mtstv.common.reminder.future_reminder.RemindButtonClick
import ru.telvolin.mtstv.common.reminder.future_reminder.ReminderTime
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiHiddenException
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge
import ru.elsavo.huawei_api.mgw.data.ActorsRecognitionException
import timber.log.Timber

/**
 * Instances differ only in classId. The one function field serves every branch, so the argument
 * and result types it must handle depend on the id.
 */
class ZipToPairLambda1(
    @JvmField
    public val function: Function1<Any?, Any?>,
    @JvmField
    public val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * Any id above 22 falls through to the Observable zip, which pairs the input with the first
     * item from the function's observable and then completes.
     */
    override fun invoke(p0: Any?): Any? = when (classId) {
        // Emits a pair of the original input and the value the function derives from it. An error
        // in the function's single fails the whole zip.
        0 -> Single.zip(
            Single.just(p0),
            function.invoke(p0) as SingleSource<Any?>,
            BiFunction { first: Any?, second: Any? -> Pair(first, second) },
        )
        // Ids 1 and 2 both go through the IntSize overload.
        1 -> invoke(p0 as IntSize)
        2 -> invoke(p0 as IntSize)
        // Widens any number to Long before the call, so an Int 5 arrives as 5L.
        3 -> function.invoke((p0 as Number).toLong())
        // Stores the function itself, not its result, under the inspector's offset property.
        4 -> {
            (p0 as InspectorInfo).properties["offset"] = function
            Unit
        }
        5 -> {
            val set = p0 as SnapshotIdSet
            // The id is reserved and incremented under the snapshot lock, so concurrent callers
            // each get a distinct id. The id, the given set and the function are then passed to
            // the new read-only snapshot.
            val id = synchronized(lock) { nextSnapshotId++ }
            ReadonlySnapshot(id, set, function as (Any) -> Unit)
        }
        6 -> {
            val snapshot = function.invoke(p0 as SnapshotIdSet) as Snapshot
            synchronized(lock) {
                // The function must already have built the snapshot. Its id is then added to the
                // open set under the lock, and the field is replaced with the returned set rather
                // than mutated in place.
                openSnapshots = openSnapshots.set(snapshot.id)
            }
            snapshot
        }
        7 -> {
            // The function is applied to the request builder for its side effects only.
            function.invoke(p0 as DefaultRequest.DefaultRequestBuilder)
            Unit
        }
        8 -> {
            val e = p0 as Throwable
            // Keeps the produced exception only if it carries the original message
            runCatching {
                // Example: if the original message is "x", a copy with message "x" is kept. A copy
                // with any other message is kept only if that message equals the original's
                // toString. A throw or a failed cast yields null.
                val copy = function.invoke(e) as Throwable
                if (e.message != copy.message && copy.message != e.toString()) null else copy
            }.getOrNull()
        }
        9 -> {
            val keyEvent = p0 as KeyEvent
            val keyCode = keyEvent.nativeKeyEvent.keyCode
            // Digit keys 0..9 report their digit on key up
            if (keyCode in 7 until 17) {
                if (keyEvent.type == KeyEventType.KeyUp) {
                    // Maps the native code to its digit, so code 9 becomes 2. Key-down events are
                    // consumed without any call, and a true result means the key was handled.
                    function.invoke(keyCode - 7)
                }
                true
            } else {
                false
            }
        }
        10 -> {
            val badge = p0 as Badge
            // Only badges with progress of 100 or more produce a click event. Lower progress is
            // ignored.
            if (badge.progress >= 100) {
                function.invoke(Event.BadgeClicked(badge))
            }
            Unit
        }
        11 -> {
            // Ids 11 to 16 share the Throwable overload, which picks the label by classId. This
            // branch always returns Unit.
            invoke(p0 as Throwable)
            Unit
        }
        12 -> {
            invoke(p0 as Throwable)
            Unit
        }
        13 -> {
            invoke(p0 as Throwable)
            Unit
        }
        14 -> {
            invoke(p0 as Throwable)
            Unit
        }
        15 -> {
            invoke(p0 as Throwable)
            Unit
        }
        16 -> {
            invoke(p0 as Throwable)
            Unit
        }
        17 -> {
            // Ids 17 and 18 share the String overload.
            invoke(p0 as String)
            Unit
        }
        18 -> {
            invoke(p0 as String)
            Unit
        }
        19 -> {
            // A null queue is skipped. Otherwise items are removed and passed on until the queue
            // is empty, so items the function adds during the loop are handled in the same call.
            val queue = p0 as Queue<Any?>?
            while (queue != null && !queue.isEmpty()) {
                try {
                    function.invoke(queue.remove())
                } catch (e: NoSuchElementException) {
                    Timber.e("NoSuchElementException in observe of eventsQueue in BaseCustomView")
                }
            }
            Unit
        }
        20 -> {
            val trackUiId = p0 as TrackUiId
            function.invoke(TvPlayerIntent.OnTrackClicked(trackUiId))
            Unit
        }
        21 -> {
            function.invoke(RemindButtonClick(p0 as ReminderTime))
            Unit
        }
        22 -> {
            function.invoke(p0 as VodDetails)
            Unit
        }
        else -> Observable.zip(
            Observable.just(p0),
            function.invoke(p0) as ObservableSource<Any?>,
            BiFunction { first: Any?, second: Any? -> Pair(first, second) },
        )
    }

    /**
     * Both branches are identical: the width is kept, the height goes through the function, and
     * the numeric result is truncated to Int. For example, a height of 40 mapped to 52.7 gives 52.
     */
    fun invoke(size: IntSize): IntSize = when (classId) {
        1 -> IntSize(size.width, (function.invoke(size.height) as Number).toInt())
        else -> IntSize(size.width, (function.invoke(size.height) as Number).toInt())
    }

    fun invoke(s: String) {
        when (classId) {
            // Text that is not a decimal Int, such as "12a", is dropped silently. "007" passes 7.
            17 -> s.toIntOrNull()?.let { function.invoke(it) }
            else -> s.toIntOrNull()?.let { function.invoke(it) }
        }
    }

    fun invoke(e: Throwable) {
        when (classId) {
            11 -> {
                // Only a CompositeException is searched. The first ActorsRecognitionException
                // inside it supplies the response time for a failure label. Any other error,
                // including a bare ActorsRecognitionException, produces nothing.
                val recognitionException = (e as? CompositeException)
                    ?.exceptions
                    ?.firstNotNullOfOrNull { it as? ActorsRecognitionException }
                if (recognitionException != null) {
                    function.invoke(
                        ActorFramesStore.Label.OnActorsRecognition(
                            recognitionException.responseTime,
                            ActorsRecognitionStatus.FAILURE,
                        )
                    )
                }
            }
            // The error itself is ignored, and a fixed label is emitted.
            12 -> function.invoke(PlayerLabel.PlayPlayer.ON_ERROR)
            13 -> {
                // Ids 13 and 15, and any id outside 11 to 16, show a toast label and log the
                // error.
                function.invoke(PlayerLabel.ShowPlayerErrorToast(e))
                Timber.e(e)
            }
            14 -> {
                // This error code asks for the PIN before retrying
                if (e is HuaweiHiddenException && e.code == "157021009") {
                    function.invoke(PlayerLabel.ShowEnterPinDialogAndRetry)
                } else {
                    // Any other error, including a HuaweiHiddenException with another code, shows
                    // a toast without logging.
                    function.invoke(PlayerLabel.ShowPlayerErrorToast(e))
                }
            }
            15 -> {
                function.invoke(PlayerLabel.ShowPlayerErrorToast(e))
                Timber.e(e)
            }
            else -> {
                function.invoke(PlayerLabel.ShowPlayerErrorToast(e))
                Timber.e(e)
            }
        }
    }
}
