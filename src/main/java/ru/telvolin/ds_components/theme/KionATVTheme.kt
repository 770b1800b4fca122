package ru.telvolin.ds_components.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** Provides the design-system palette and text styles to [content]. */
@Composable
fun KionATVTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalThemeColors provides DefaultColors,
        LocalThemeTypography provides DefaultTypography,
        content = content,
    )
}
