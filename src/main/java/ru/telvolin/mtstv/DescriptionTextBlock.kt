/*
 * Compose UI for the text block of a title. It stacks the description, clamped to three lines with
 * an ellipsis, then a row with the meta text and the age label, then an optional availability
 * note. An empty meta or rating hides only its own element, and a null or empty availabilityWindow
 * drops the note together with its spacer. The colours and text styles come from the theme
 * composition locals.
 */
package ru.telvolin.mtstv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflake
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflakeType
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography

/**
 * The short description of a title (at most three lines), under it the [meta] line with the age
 * label [rating], and the [availabilityWindow] note when there is one.
 */
@Composable
fun DescriptionTextBlock(description: String, meta: String, rating: String, availabilityWindow: String?) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = description,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            color = LocalThemeColors.current.text.vladimir,
            style = LocalThemeTypography.current.p28x36CompRegular,
        )
        // This gap stays even when both meta and rating are empty, so the space under the
        // description is always 10 dp.
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (meta.isNotEmpty()) {
                Text(
                    text = meta,
                    color = LocalThemeColors.current.text.ekaterinburg,
                    style = LocalThemeTypography.current.p24x36CompRegular,
                )
                // The gap after meta appears only when meta is shown, so a label shown alone
                // starts flush left.
                Spacer(Modifier.width(12.dp))
            }
            if (rating.isNotEmpty()) {
                // The rating text goes in unchanged through the UNSUPPORTED variant.
                MetaLabelSnowflake(type = MetaLabelSnowflakeType.UNSUPPORTED(rating))
            }
        }
        // Null and empty both skip the note and its spacer, so no gap is left at the bottom.
        if (!availabilityWindow.isNullOrEmpty()) {
            Spacer(Modifier.height(10.dp))
            Text(
                text = availabilityWindow,
                color = LocalThemeColors.current.text.ekaterinburg,
                style = LocalThemeTypography.current.p24x36CompRegular,
            )
        }
    }
}
