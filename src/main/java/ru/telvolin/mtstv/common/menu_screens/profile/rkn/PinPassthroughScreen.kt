/*
 * Shows two switches over a local copy of the view model's PinPassthroughState and hands that copy
 * back only when the continue button is pressed. Each new value from vm.state replaces the copy,
 * so toggles not yet sent are dropped when the state changes. PassthroughToggle draws one row: a
 * label beside a switch that only displays the value, where a click on the row flips it.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import atv.version.mts.R
import ru.telvolin.mtstv.common.compose.FocusableContent
import ru.telvolin.mtstv.common.compose.buttons.RoundTextButton

/**
 * The profile's start-up settings: whether the profile choice and the PIN are asked for. The
 * switches start from the view model's state; the button hands the chosen state to [setControl].
 */
@Composable
fun PinPassthroughScreen(vm: PinPassthroughViewModel, setControl: (PinPassthroughState) -> Unit) {
    // Collected with the lifecycle, so the value stops updating while the screen is not active.
    val initial by vm.state.collectAsStateWithLifecycle()
    // Keyed on initial, so a new state from the view model starts a fresh copy; the toggles only
    // ever replace current.value, and the view model's state is left as it is.
    val current = remember(initial) { mutableStateOf(initial.copy()) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Only this first row is passed focused = true.
            PassthroughToggle(
                text = stringResource(R.string.pin_passthrough_show_profile_description),
                checked = current.value.showProfile,
                focused = true,
            ) { current.value = current.value.copy(showProfile = it) }
            PassthroughToggle(
                text = stringResource(R.string.pin_passthrough_enable_description),
                checked = current.value.showPin,
            ) { current.value = current.value.copy(showPin = it) }
            // setControl is the only way the edited state leaves the screen.
            RoundTextButton(text = stringResource(R.string.continue_), onClick = { setControl(current.value) })
        }
    }
}

@Composable
private fun PassthroughToggle(text: String, checked: Boolean, focused: Boolean = false, onChange: (Boolean) -> Unit) {
    // A click anywhere on the row sends the negated value: with checked true, onChange(false) is
    // called, the caller writes it into current, and the row recomposes unchecked.
    FocusableContent(focused = focused, onClick = { onChange(!checked) }) { isFocused ->
        Row(
            modifier = Modifier.widthIn(max = 720.dp).padding(horizontal = 24.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // The weight gives the text all the width the switch leaves, so long descriptions wrap
            // instead of pushing the switch aside; focus turns the text white.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = if (isFocused) Color.White else Color(0xFFAFB5BD),
                style = TextStyle(fontSize = 22.sp),
            )
            // With a null onCheckedChange the Switch takes no input of its own, so the row's click
            // is the only way to flip it.
            Switch(checked = checked, onCheckedChange = null)
        }
    }
}
