/*
 * Draws a square settings icon that can take focus, wrapped in FocusableContent, and runs onClick
 * when the D-pad OK key is pressed on it.
 */
package ru.telvolin.mtstv.common.compose.buttons

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

import ru.telvolin.mtstv.common.compose.onDpadOk
import ru.telvolin.mtstv.common.compose.FocusableContent
import ru.telvolin.mtstv.R

/**
 * Used for both height and width, so the button is always square.
 */
val settingsButtonSize = 38.dp

@Composable
fun SettingsButtonLegacy(
    modifier: Modifier = Modifier,
    focused: Boolean = true,
    onClick: () -> Unit
) {
    FocusableContent(
        focused = focused,
        modifier = modifier
            .height(settingsButtonSize)
            .width(settingsButtonSize)
            .onDpadOk(remember(onClick) { { onClick() } })
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_settings),
            contentDescription = stringResource(id = R.string.button_settings_content_description),
        )
    }
}
