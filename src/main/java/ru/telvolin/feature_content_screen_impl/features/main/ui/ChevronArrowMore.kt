/*
 * Draws one right-pointing chevron drawable and rotates it to face any of four directions.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import atv.version.mts.R

/** The "more" chevron turned to [direction]; dimmed unless [isFocused]. */
@Composable
internal fun ChevronArrowMore(direction: ChevronArrowDirection, isFocused: Boolean) {
    // Degrees clockwise from the drawable's right-facing pose: Up is -90, a quarter turn back,
    // Down is 90 and Left is 180.
    val rotation = when (direction) {
        ChevronArrowDirection.Up -> -90f
        ChevronArrowDirection.Down -> 90f
        ChevronArrowDirection.Right -> 0f
        ChevronArrowDirection.Left -> 180f
    }
    // Fills the parent, and 0.6 alpha marks the unfocused state.
    Image(
        painter = painterResource(R.drawable.chevron_arrow_right),
        contentDescription = null,
        modifier = Modifier.fillMaxSize().rotate(rotation).alpha(if (isFocused) 1f else 0.6f),
    )
}
