/*
 * Extension that replaces this ComposeView's content with a TvToast, wrapped in KionATVTheme.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.ui.platform.ComposeView
import ru.telvolin.ds_components.theme.KionATVTheme
import ru.telvolin.mtstv.TvToast

// Renders the toast inside the application theme
fun ComposeView.showTvToast(
    title: String?,
    message: String,
    recommendation: String?,
    icon: TvToastIcon?,
) {
    // Each call discards the view's previous composition.
    setContent {
        KionATVTheme {
            TvToast(title, message, recommendation, icon)
        }
    }
}
