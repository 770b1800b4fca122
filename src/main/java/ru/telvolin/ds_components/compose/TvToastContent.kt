/*
 * Lays out a toast as one row: a coloured circle for the icon kind, then a column of texts. A
 * title or recommendation that is null or empty is left out, while the message is always shown.
 * Colours and text styles come from the theme composition locals.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography

/** Toast card: an optional icon mark, an optional title, the message and an optional hint. */
@Composable
fun TvToastContent(
    title: String?,
    message: String,
    recommendation: String?,
    icon: TvToastIcon?,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThemeColors.current
    val typography = LocalThemeTypography.current
    // The width is capped at 480dp. The rounded background comes before padding, so the 16dp
    // padding lies inside the card.
    Row(
        modifier = modifier
            .widthIn(max = 480.dp)
            .background(colors.background.belgorod, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // With no icon, the row starts with the text column. spacedBy only adds gaps between
        // children, so no empty 12dp gap is left.
        if (icon != null) {
            // The when has no else, so a new TvToastIcon value fails to compile until it is given
            // a colour.
            val iconColor = when (icon) {
                TvToastIcon.Warning -> colors.accent.klin
                TvToastIcon.Info -> colors.accent.kemerovo
                TvToastIcon.Error -> colors.accent.kolomna
            }
            // The mark is a plain filled 24dp circle; no glyph is drawn on it.
            Box(Modifier.size(24.dp).background(iconColor, CircleShape))
        }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // An empty string counts as missing, just as null does.
            if (!title.isNullOrEmpty()) {
                Text(text = title, style = typography.h32x40CompMedium, color = colors.text.vladimir)
            }
            Text(text = message, style = typography.p28x36CompRegular, color = colors.text.vladimir)
            if (!recommendation.isNullOrEmpty()) {
                // The hint uses the smaller caption style and the secondary text colour.
                Text(text = recommendation, style = typography.c24x30CompRegular, color = colors.text.volgograd)
            }
        }
    }
}
