package ru.telvolin.feature_smart_player_impl.feature.main.ui.smoke

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The smoking warning shown over the picture: its text and whether it is on screen. */
internal data class SmokingViewState(
    val text: String,
    val isVisible: Boolean,
)

/** Replaces the state with [transform] of the current one. */
internal inline fun <T> MutableState<T>.update(transform: T.() -> T) {
    value = value.transform()
}

/** The warning as a rounded dark plate with white text; fades in and out with isVisible. */
@Composable
internal fun SmokingViewContent(state: SmokingViewState) {
    AnimatedVisibility(visible = state.isVisible, enter = fadeIn(), exit = fadeOut()) {
        Text(
            text = state.text,
            color = Color.White,
            fontSize = 16.sp,
            modifier = Modifier
                .background(Color(0x99000000), RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
