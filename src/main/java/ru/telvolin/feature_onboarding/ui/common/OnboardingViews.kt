/*
 * Provides two building blocks shared by the onboarding screens: a header row with a focusable
 * close button, and a button look that the caller makes focusable. Both use the same pair of
 * colors for the focused and the unfocused state.
 */
package ru.telvolin.feature_onboarding.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.telvolin.ds_components.compose.onDpadOk

/**
 * Used as the fill of a focused element; idleColor is used otherwise.
 */
private val focusedColor = Color(0xFFFF0032)
private val idleColor = Color(0x33FFFFFF)

/** The title of an onboarding screen with a close button on its right. */
@Composable
internal fun OnboardingHeader(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    // Each header keeps its own focus state, and that state only changes the close button's fill.
    var closeFocused by remember { mutableStateOf(false) }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title all the width left after the spacer and the 40 dp button,
        // which pushes the button to the right edge.
        Text(text, color = Color.White, fontSize = 28.sp, modifier = Modifier.weight(1f))
        Spacer(Modifier.width(16.dp))
        // A 20 dp corner radius on a 40 dp box draws a circle. onFocusChanged comes before
        // focusable in the chain so it sees that element's focus, and onClick is attached to the
        // OK key through onDpadOk.
        Box(
            Modifier
                .size(40.dp)
                .background(if (closeFocused) focusedColor else idleColor, RoundedCornerShape(20.dp))
                .onFocusChanged { closeFocused = it.isFocused }
                .onDpadOk(onClick)
                .focusable(),
            contentAlignment = Alignment.Center,
        ) { Text("✕", color = Color.White, fontSize = 18.sp) }
    }
}

/** A text button drawn focused when [enabled]; the caller handles focus and the OK key. */
@Composable
internal fun OnboardingButton(modifier: Modifier = Modifier, text: String, enabled: Boolean) {
    // Only paints the button: enabled picks the fill, and the caller's modifier carries focus and
    // key handling.
    Box(
        modifier.background(if (enabled) focusedColor else idleColor, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color.White, fontSize = 18.sp, modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp))
    }
}
