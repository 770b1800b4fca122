/*
 * A focusable player control that inflates its layout into itself. Back and Escape are consumed on
 * key down and hide the control on key up through onHideControlCallback. Center and Enter are
 * reported to shouldIgnoreKeyEvent as keys to ignore.
 */
package ru.telvolin.mtstv.common.media.tv.controls.nextProgram

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.lifecycle.LifecycleRegistry
import atv.version.mts.R
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl

class NextProgramView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TvPlayerControl(context, attrs) {

    override val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    override val viewController: NextProgramViewController = NextProgramViewController()

    init {
        inflate(context, R.layout.view_tv_next_program_control, this)

        // Without focus the view would not receive the key callbacks below.
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Consuming the press here keeps Back from reaching other handlers, so the hide
            // happens once, on release.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> true
            else -> false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                onHideControlCallback.invoke()
                true
            }
            else -> {
                return false
            }
        }
    }

    override fun shouldIgnoreKeyEvent(event: KeyEvent): Boolean = event.keyCode in listOf(
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_ENTER
    )
}
