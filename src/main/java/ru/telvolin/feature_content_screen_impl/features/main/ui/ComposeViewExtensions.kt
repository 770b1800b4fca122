package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/** Sets [content], disposing the composition when the view leaves the window. */
internal fun ComposeView.setContentWithDispose(content: @Composable () -> Unit) {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    setContent(content)
}
