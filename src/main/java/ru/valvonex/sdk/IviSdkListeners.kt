/*
 * Bundles several callback interfaces into one class whose objects carry an integer intArg, a
 * target arg and a selector classId. Each override casts arg, and sometimes the incoming value,
 * and forwards them with intArg to a static handler or to a listener. apply and invoke branch on
 * classId, and any unmatched value goes to their else branch. The secondary constructor takes the
 * same three values with arg and intArg in swapped positions.
 */
package ru.valvonex.sdk

import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet

import com.google.android.material.sidesheet.SideSheetBehavior

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import ru.valvonex.download.offlinecatalog.HistoryChecker
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapi.requester.RequesterAuthVerimatrix
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.models.content.IContent
import ru.valvonex.player.adapter.BaseMediaAdapter
import ru.valvonex.player.adapter.OnTimedTextListener
import ru.valvonex.sdk.player.IviPlayerImpl
import ru.valvonex.tools.retrier.Retrier
import ru.telvolin.music.common.media.control.id.IdPlaybackControl

/**
 * Single callback object that forwards each interface call to the handler selected by [classId].
 */
class IviSdkListeners(val intArg: Int, val arg: Any?, val classId: Int) : ListenerSet.Event<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>, AccessibilityViewCommand, Function<Any, Any>,
    OnTimedTextListener, Consumer<Throwable>, Retrier.OnPostExecuteResultListener<Any?>,
    io.reactivex.functions.Function<Any, Any> {

    constructor(arg: Any?, intArg: Int, classId: Int) : this(intArg, arg, classId)

    //Function
    override fun apply(value: Any): Any =
        when (classId) {
            4 -> {
                // classId 4 treats arg as a String and value as a RequestResult. Any other value
                // sends intArg and a Pair to IdPlaybackControl.
                RequesterAuthVerimatrix.handleResult(intArg, arg as String?, value as RequestResult<*>?)
            }
            else -> {
                IdPlaybackControl.handlePair(
                    arg as IdPlaybackControl?,
                    intArg,
                    value as Pair<*, *>?
                )
            }
        }

    //ListenerSet.Event
    override fun invoke(value: Any?) {
        when (classId) {
            // classId 1 notifies a media3 listener and any other value notifies an ExoPlayer 2
            // listener. intArg is passed as the transition reason, so one object serves either
            // ListenerSet as long as classId matches its event type.
            1 -> {
                (value as Player.Listener).onMediaItemTransition(arg as MediaItem?, intArg)
            }
            else -> {
                (value as com.google.android.exoplayer2.Player.Listener).onMediaItemTransition(
                    arg as com.google.android.exoplayer2.MediaItem?,
                    intArg
                )
            }
        }
    }

    //OnTimedTextListener
    override fun onTimedText(value: CharSequence?) {
        BaseMediaAdapter.onTimedText(arg as BaseMediaAdapter<*>?, intArg, value)
    }

    //Consumer
    override fun accept(value: Throwable) {
        val throwable = value
        // intArg goes to the watchtime failure handler along with the listener and the error.
        IviSdk.onWatchtimeFailed(intArg, arg as HistoryChecker.Listener?, throwable)
    }

    // Retrier.OnPostExecuteResultListener
    override fun onPostExecute(result: Any?, container: RequestRetrier.MapiErrorContainer?) {
        IviPlayerImpl.onPostExecute(arg as IviPlayerImpl?, intArg, result as IContent?, container)
    }

    //AccessibilityViewCommand
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val sheetBehavior: SideSheetBehavior<*> = arg as SideSheetBehavior<*>
        // intArg is used as the target sheet state. The command reports itself handled whenever
        // the cast succeeds.
        sheetBehavior.setState(intArg)
        return true
    }

}
