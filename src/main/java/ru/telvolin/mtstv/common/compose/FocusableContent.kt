package ru.telvolin.mtstv.common.compose

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import ru.telvolin.ds_components.compose.onDpadOk as dsOnDpadOk

/**
 * A D-pad focusable box that tells its content whether it holds the focus. focused asks for the
 * focus when the box enters the composition; a disabled box cannot take the focus; onClick runs on
 * the OK key.
 */
@Composable
fun FocusableContent(
    modifier: Modifier = Modifier,
    focused: Boolean = false,
    disabled: Boolean = false,
    onClick: (() -> Unit)? = null,
    content: @Composable (isFocused: Boolean) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    var isFocused by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .then(if (onClick != null && !disabled) Modifier.onDpadOk(onClick) else Modifier)
            .focusable(enabled = !disabled)
    ) {
        content(isFocused)
    }
    LaunchedEffect(focused, disabled) {
        if (focused && !disabled) runCatching { focusRequester.requestFocus() }
    }
}

/** Calls onClick when the D-pad centre or Enter key is released. */
fun Modifier.onDpadOk(onClick: () -> Unit): Modifier = dsOnDpadOk(onClick)

/**
 * Sets content inside a focus group that asks for the focus once it enters the composition;
 * with focusOnStart the hosting view also asks for the focus after each layout pass.
 */
fun ComposeView.setFocusableContent(focusOnStart: Boolean, content: @Composable () -> Unit) {
    val view = this
    setContent {
        val focusRequester = remember { FocusRequester() }
        Box(
            modifier = Modifier
                .focusRequester(focusRequester)
                .focusGroup()
                .then(if (focusOnStart) Modifier.onGloballyPositioned { view.requestFocus() } else Modifier)
        ) {
            content()
        }
        LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    }
}
