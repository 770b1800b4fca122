/*
 * Picks the text colours by focus: focused cells use kazan and istra, others use vladimir and
 * volgograd. A subtitle that is null or empty is not drawn.
 */
package ru.telvolin.ds_components.compose.buttons.cellbutton

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography

/** Title and optional subtitle of a cell button; the focused cell shows dark text on its light fill. */
@Composable
fun CellTitleColumn(title: String, focused: Boolean, subtitle: String?, modifier: Modifier = Modifier) {
    val colors = LocalThemeColors.current
    val typography = LocalThemeTypography.current
    Column(modifier) {
        // The title style is fixed; only its colour follows focus.
        Text(text = title, style = typography.p28x36CompMedium, color = if (focused) colors.text.kazan else colors.text.vladimir)
        if (!subtitle.isNullOrEmpty()) {
            Text(text = subtitle, style = typography.c24x30CompRegular, color = if (focused) colors.text.istra else colors.text.volgograd)
        }
    }
}
