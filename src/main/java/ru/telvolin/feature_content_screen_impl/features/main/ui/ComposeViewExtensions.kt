package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import atv.version.mts.R

/** Sets [content], disposing the composition when the view leaves the window. */
internal fun ComposeView.setContentWithDispose(content: @Composable () -> Unit) {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    setContent(content)
}

/** As [setContentWithDispose], and makes the view take the focus when [focusable] is set. */
internal fun ComposeView.setFocusableContent(focusable: Boolean, content: @Composable () -> Unit) {
    isFocusable = focusable
    setContentWithDispose(content)
    if (focusable) requestFocus()
}

/**
 * What covers the page while it is not loaded: placeholders while loading, an error with retry
 * and back when the load failed.
 */
@Composable
internal fun ComposeButtonContent(state: ContentScreenView.LoadingState, view: ContentScreenView) {
    when (state) {
        ContentScreenView.LoadingState.ERROR -> Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.content_screen_error_title), color = Color.White)
            Button(onClick = { view.dispatch(ContentScreenView.Event.OnRetryClicked) }) {
                Text(text = stringResource(R.string.content_screen_error_retry))
            }
            Button(onClick = { view.dispatch(ContentScreenView.Event.OnBackClicked) }) {
                Text(text = stringResource(R.string.content_screen_error_back))
            }
        }
        ContentScreenView.LoadingState.STUBS_SHOWN -> Column(
            modifier = Modifier.fillMaxSize().focusable(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Shimmer(width = 480.dp, height = 64.dp, roundPx = 8.dp)
            Shimmer(width = 320.dp, height = 24.dp, roundPx = 8.dp)
            Shimmer(width = 640.dp, height = 96.dp, roundPx = 8.dp)
            Shimmer(width = 240.dp, height = 56.dp, roundPx = 8.dp)
        }
        else -> Box(modifier = Modifier.fillMaxSize())
    }
}
