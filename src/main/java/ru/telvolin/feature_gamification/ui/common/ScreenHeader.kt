/*
 * Draws a screen's title row, with the title from a string resource on the left and a 30dp icon
 * button pushed to the right edge by SpaceBetween. The button tracks its own focus in remembered
 * state to switch the icon tint, and its click runs the given callback. Every caller in
 * GamificationScreens passes a back action there.
 */
package ru.telvolin.feature_gamification.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.mtstv.common.compose.MtsFontFamily

/**
 * textId must be a string resource id; stringResource resolves it on each composition.
 */
@Composable
fun ScreenHeader(
    textId: Int,
    onSettingsClicked: () -> Unit,
) {
    // Remembered per header, so the tint survives recomposition and starts unfocused when the
    // header first enters composition.
    var focused by remember { mutableStateOf(false) }
    // Row content is top-aligned, so the 34sp title sits at the top edge, while the button
    // overrides this with CenterVertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(textId),
            color = Color.White,
            fontSize = 34.sp,
            fontFamily = MtsFontFamily,
        )
        // focused drives only the icon tint: white while focused, gray otherwise.
        IconButton(
            onClick = onSettingsClicked,
            modifier = Modifier
                .size(30.dp)
                .onFocusChanged { focusState ->
                    focused = focusState.isFocused
                }
                .align(Alignment.CenterVertically),
            colors = IconButtonDefaults.colors(containerColor = Color.Transparent),
        ) {
            Icon(
                painter = painterResource(R.drawable.feature_gamification_settings_button_focused),
                contentDescription = "",
                tint = if (focused) Color.White else Color.Gray,
            )
        }
    }
}
