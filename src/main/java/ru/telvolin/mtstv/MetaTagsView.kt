/*
 * Lays out one horizontal row from the four inputs, testing each part on its own: the text and the
 * age label appear only when non-empty, and the 4K and 5.1 labels only when their flag is true.
 */
package ru.telvolin.mtstv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflake
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflakeType
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography

/**
 * The meta line of a title: [text] (year, genres, countries), then the age label, and the 4K and
 * 5.1 labels when [has4K] and [isSurroundSound]. An empty part is left out.
 */
@Composable
fun MetaTagsView(text: String, ageRestriction: String, has4K: Boolean, isSurroundSound: Boolean) {
    // Parts are packed from the start and centred vertically, so the labels and the taller text
    // line up on one axis.
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        if (text.isNotEmpty()) {
            Text(
                text = text,
                color = LocalThemeColors.current.text.ekaterinburg,
                style = LocalThemeTypography.current.p24x36CompRegular,
            )
            // Every shown part except the 5.1 label brings its own 12 dp gap after it, so a hidden
            // part takes its spacing with it.
            Spacer(Modifier.width(12.dp))
        }
        if (ageRestriction.isNotEmpty()) {
            MetaLabelSnowflake(type = MetaLabelSnowflakeType.UNSUPPORTED(ageRestriction))
            Spacer(Modifier.width(12.dp))
        }
        if (has4K) {
            MetaLabelSnowflake(type = MetaLabelSnowflakeType.UltraHD)
            Spacer(Modifier.width(12.dp))
        }
        if (isSurroundSound) {
            MetaLabelSnowflake(type = MetaLabelSnowflakeType.SurroundSound)
        }
    }
}
