/*
 * Full-width Material 3 button for reminder choices whose look follows selection. A selected
 * button is filled sky blue with no border. An unselected one is deep blue with a 1 dp outline.
 * Text and icon keep the same color either way. Its row holds an optional icon, an 8 dp gap and
 * the title.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import atv.version.mts.R

@Composable
fun ReminderButton(
    selected: Boolean,
    onClick: () -> Unit,
    iconDrawableResId: Int?,
    title: String,
) {
    // Only the container color differs between the two states, and the content color is shared.
    val colors =
        if (selected) ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.MTS_TV_SKY_BLUE),
            contentColor = colorResource(id = R.color.MTS_TV_ELISE),
        )
        else ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.MTS_TV_DEEP_BLUE),
            contentColor = colorResource(id = R.color.MTS_TV_ELISE)
        )
    // A null border lets the filled, selected button drop its outline.
    val border = if (selected) null else BorderStroke(1.dp, colorResource(id = R.color.MTS_TV_ELISE))
    val shape = RoundedCornerShape(4.dp)
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        colors = colors,
        border = border,
    ) {
        ReminderButtonContent(iconDrawableResId, title)
    }
}

/** The button's row: the icon when one is given, then the title. */
@Composable
private fun RowScope.ReminderButtonContent(iconDrawableResId: Int?, title: String) {
    if (iconDrawableResId != null) {
        // The icon has no content description, so the title text alone carries the meaning.
        Icon(painter = painterResource(id = iconDrawableResId), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
    }
    Text(text = title)
}
