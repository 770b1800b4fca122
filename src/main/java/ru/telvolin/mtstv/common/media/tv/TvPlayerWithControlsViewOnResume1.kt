/*
 * Dispatches the view's one-argument callbacks by classId and casts the argument to the type each
 * case expects. A connection change or connection error pauses or resumes the OTT player and
 * adjusts the internet check interval. Content-switch states go either to an outside callback or
 * to the view itself. The remaining cases build or receive a control, wire it to the view and show
 * it.
 */
package ru.telvolin.mtstv.common.media.tv

import android.widget.TextView

import atv.version.mts.R

import timber.log.Timber

import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl
import ru.telvolin.mtstv.common.media.tv.controls.nextProgram.NextProgramView
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.huawei.api.workers.InternetCheckWorker
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class TvPlayerWithControlsViewOnResume1(
    private val view: TvPlayerWithControlsView,
    private val classId: Int
) : Function1<Any, Unit>{
    override fun invoke(it: Any) {
        when (classId) {
            0 -> {
                val isConnected = it as Boolean
                // On recovery, playback resumes before the check interval goes back to 15; on
                // loss, the interval drops to 1 before the player pauses.
                if (isConnected) {
                    Timber.tag(TvPlayerWithControlsView.TAG).d("Internet recovered")
                    (view.tvPlayer as TvOttPlayerView).playAtReconnect()
                    InternetCheckWorker.changeRunInterval(15)
                } else {
                    Timber.tag(TvPlayerWithControlsView.TAG).d("Internet lost")
                    InternetCheckWorker.changeRunInterval(1)
                    (view.tvPlayer as TvOttPlayerView).pauseByNoConnectionError()
                }
            }
            1 -> {
                // An error from the connectivity source is treated as a lost connection, after its
                // message and stack trace are logged.
                val error = it as Throwable
                Timber.tag(TvPlayerWithControlsView.TAG).d("Internet lost ${error.localizedMessage} ${error.stackTraceToString()}")
                InternetCheckWorker.changeRunInterval(1)
                (view.tvPlayer as TvOttPlayerView).pauseByNoConnectionError()
            }
            2 -> {
                val program = it as PlaybillDetailsForUI
                val nextProgramView = NextProgramView(view.context)
                nextProgramView.setOnHideControlCallback(view.onHideControlCallBack)
                // The title text comes from the program name and is set before the control is
                // shown.
                nextProgramView.findViewById<TextView>(R.id.tv_program_title).text = program.name
                view.showControls(nextProgramView)
            }
            3 -> {
                val channelSwitcherActionState = it as ChannelSwitcherActionState
                // This case forwards the state to onContentSwitchedCallback, while the fallback
                // case handles it in the view's own onContentSwitched.
                view.onContentSwitchedCallback.invoke(channelSwitcherActionState)
            }
            4 -> {
                // Any Number is accepted; a fractional value such as 5.9 becomes 5 through toInt.
                val num = (it as Number).toInt()
                view.showControls(view.createNumberSwitcherControl(num))
            }
            5 -> {
                // Before it is shown, the control gets the hide callback, the view as its back-key
                // handler and the view's player.
                val control = it as TvPlayerControl
                control.setOnHideControlCallback(view.onHideControlCallBack)
                control.setPassBackKeyEventCallback(view)
                control.viewController.setPlayer(view.tvPlayer)
                view.showControls(control)
            }
            else -> {
                val channelSwitcherActionState = it as ChannelSwitcherActionState
                view.onContentSwitched(channelSwitcherActionState)
            }
        }
    }

}
