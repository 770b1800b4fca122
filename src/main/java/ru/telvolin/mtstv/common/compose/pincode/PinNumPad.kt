/*
 * Shows a horizontal PIN keypad of ten digit buttons, 0 to 9, followed by a backspace button, and
 * passes digit clicks to onClickNum and backspace clicks to onBackspace. Focus is sent to the zero
 * button when the screen resumes and whenever the pin flow type or active state changes. Focus
 * links between zero and backspace let it wrap around both ends of the row.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import kotlin.random.Random
import ru.telvolin.ds_components.compose.buttons.PinBackSpaceButton
import ru.telvolin.mtstv.common.compose.pincode.model.UiPinState

@Composable
fun PinNumPad(
    modifier: Modifier = Modifier,
    onClickNum: (Int) -> Unit,
    onBackspace: () -> Unit,
    state: UiPinState,
) {

    // Destructures a single requester; remembering it keeps the zero button's requester stable
    // across recompositions.
    val (firstFocus) = remember { FocusRequester.createRefs() }
    val backKeyFocus = FocusRequester()
    // Remembers the state for which focus was last reset, seeded with the initial state so the
    // first comparison matches.
    val prevState = remember { mutableStateOf<UiPinState?>(state) }

    // при возобновлении экрана возвращаем фокус на первую цифру
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) { firstFocus.requestFocus() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // при смене типа flow или активного состояния перезапускаем эффект
        // и переводим фокус на первую цифру
        val oldPinState = prevState.value
        // The key stays Unit while the flow type and active state match the stored state; a change
        // produces a random key, which restarts the effect, requests focus and stores the new
        // state.
        LaunchedEffect(
            if (state.pinFlowType == oldPinState?.pinFlowType && oldPinState != null
                && state.activeState == oldPinState.activeState) Unit else Random.nextInt()
        ) {
            firstFocus.requestFocus()
            prevState.value = state
        }

        repeat(10) { i ->
            if (i == 0) {
                // Zero is drawn selected and owns the first focus target, and moving focus toward
                // start from it goes to backspace.
                PinCircleTextButton(
                    text = i.toString(),
                    modifier = Modifier
                        .focusRequester(firstFocus)
                        .focusProperties { start = backKeyFocus },
                    isSelected = true,
                    onClick = { onClickNum(it) },
                )
            } else {
                PinCircleTextButton(
                    text = i.toString(),
                    onClick = { onClickNum(it) },
                )
            }
        }
        // Moving focus toward end from backspace returns to zero.
        PinBackSpaceButton(
            modifier = Modifier
                .focusRequester(backKeyFocus)
                .focusProperties { end = firstFocus },
            onClick = onBackspace
        )
    }
}
