package ru.telvolin.mtstv.common.media.tv.controls

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

/**
 * A control shown over the TV player (play controls, guide, number and channel switchers, ...).
 * Keys the control passes back go to the player view given in [setPassBackKeyEventCallback];
 * keys it ignores are swallowed even when it doesn't handle them.
 */
abstract class TvPlayerControl(context: Context, attrs: AttributeSet?) : BaseCustomView(context, attrs) {

    /** Hides this control; the player view sets it when it shows the control. */
    val onHideControlCallback: () -> Unit
        get() = hideCallback

    private var hideCallback: () -> Unit = {}

    private var passBackKeyEventView: View? = null

    fun setOnHideControlCallback(callback: () -> Unit) {
        hideCallback = callback
        viewController.setOnHideControlCallback(callback)
    }

    fun setPassBackKeyEventCallback(view: View) {
        passBackKeyEventView = view
    }

    /** Keys the control swallows even when nothing in it handles them. */
    open fun shouldIgnoreKeyEvent(event: KeyEvent): Boolean = false

    /** Keys the player view handles while this control is shown. */
    open fun shouldPassBackKeyEvent(event: KeyEvent): Boolean = false

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val target = passBackKeyEventView
        if (target != null && shouldPassBackKeyEvent(event)) {
            return when (event.action) {
                KeyEvent.ACTION_DOWN -> target.onKeyDown(event.keyCode, event)
                KeyEvent.ACTION_UP -> target.onKeyUp(event.keyCode, event)
                else -> false
            }
        }
        return super.dispatchKeyEvent(event) || shouldIgnoreKeyEvent(event)
    }
}
