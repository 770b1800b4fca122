package ru.telvolin.ds_components.compose

import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_ENTER
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type

/**
 * Calls [onClick] when the D-pad center or Enter key is released.
 * Both key down and key up of these keys are consumed.
 */
fun Modifier.onDpadOk(onClick: () -> Unit): Modifier = onKeyEvent {
    when (it.nativeKeyEvent.keyCode) {
        KEYCODE_DPAD_CENTER, KEYCODE_ENTER -> {
            // Acting only on key up gives one click per press, even when a held key repeats
            // key-down events.
            if (it.type == KeyEventType.KeyUp) {
                onClick()
            }
            true
        }

        else -> false
    }
}
