/*
 * MetaLabelSnowflakeType pairs each label kind with the text to show. The objects cover the fixed
 * kinds, and UNSUPPORTED carries any other text as given. MetaLabelSnowflake draws its frame
 * behind the content with MetaLabelSnowflakeDraw from two theme colours, then pads the text inside
 * it.
 */
package ru.telvolin.ds_components.compose.label

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography

/** Kinds of meta labels: age ratings, video quality and sound. */
sealed class MetaLabelSnowflakeType(val text: String) {
    /**
     * Objects are singletons compared by identity. UNSUPPORTED is a plain class, so two instances
     * with the same text are not equal.
     */
    object Plus0 : MetaLabelSnowflakeType("0+")
    object Plus6 : MetaLabelSnowflakeType("6+")
    object Plus12 : MetaLabelSnowflakeType("12+")
    object Plus16 : MetaLabelSnowflakeType("16+")
    object Plus18 : MetaLabelSnowflakeType("18+")
    object Plus21 : MetaLabelSnowflakeType("21+")
    object UltraHD : MetaLabelSnowflakeType("4K")
    object HD : MetaLabelSnowflakeType("HD")
    object SD : MetaLabelSnowflakeType("SD")
    object SurroundSound : MetaLabelSnowflakeType("5.1")

    /** Any other value, shown as it came. */
    class UNSUPPORTED(text: String) : MetaLabelSnowflakeType(text)
}

/** Small outlined label with the text of [type]. */
@Composable
fun MetaLabelSnowflake(type: MetaLabelSnowflakeType, modifier: Modifier = Modifier) {
    val colors = LocalThemeColors.current
    // drawBehind comes before padding, so the drawn frame covers the padded area around the text.
    Box(
        modifier = modifier
            .drawBehind(MetaLabelSnowflakeDraw(colors.poster.kaluga, colors.text.istra))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    ) {
        // Every kind uses the same tag style and text colour; only the text differs.
        Text(text = type.text, style = LocalThemeTypography.current.b20x16CompactMediumTag, color = colors.text.vladimir)
    }
}
