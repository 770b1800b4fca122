package ru.telvolin.mtstv.common.compose.dialog

import android.view.KeyEvent.KEYCODE_BACK
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type

/**
 * Calls [onBack] when the Back key is released (the profile dialogs close on it); both key down
 * and key up of Back are consumed, as ds_components' onDpadOk does for the centre key.
 */
fun Modifier.onDpadBack(onBack: () -> Unit): Modifier = onKeyEvent {
    if (it.nativeKeyEvent.keyCode == KEYCODE_BACK) {
        if (it.type == KeyEventType.KeyUp) onBack()
        true
    } else {
        false
    }
}
