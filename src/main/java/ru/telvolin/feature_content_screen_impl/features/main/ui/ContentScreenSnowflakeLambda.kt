/*
 * Renders the design-system MetaLabelSnowflake with the SurroundSound type and takes no
 * parameters, so every caller gets the same label.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.runtime.Composable
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflake
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflakeType

@Composable
internal fun ContentScreenSnowflakeLambda() {
    MetaLabelSnowflake(MetaLabelSnowflakeType.SurroundSound)
}
