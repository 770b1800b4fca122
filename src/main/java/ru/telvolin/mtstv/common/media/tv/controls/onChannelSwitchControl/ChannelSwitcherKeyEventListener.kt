package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import android.view.KeyEvent
import android.view.View

/** Passes the key presses of a view to the channel switcher; a key it handles is consumed. */
class ChannelSwitcherKeyEventListener(
    private val controller: OnChannelSwitchViewController,
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean =
        event?.action == KeyEvent.ACTION_DOWN && controller.onKeyClicked(keyCode, event)
}
