package ru.telvolin.mtstv.core.view_utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.ds_components.compose.buttons.cellbutton.CellTitleColumn

// Re-invokes FocusableContent with the same arguments when its scope recomposes
internal class FocusableContentUpdateScope(
    private val modifier: Modifier,
    private val focused: Boolean,
    private val content: @Composable (Modifier) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Uses the arguments captured at construction, not newer ones.
        FocusableContent(modifier, focused, content)
    }
}

// Re-invokes CellTitleColumn with the same arguments when its scope recomposes
internal class CellTitleColumnUpdateScope(
    private val title: String,
    private val focused: Boolean,
    private val subtitle: String
) {
    @Composable
    operator fun invoke() {
        // Uses the title, focus state and subtitle captured at construction.
        CellTitleColumn(title, focused, subtitle)
    }
}
