/*
 * Pairs an action label with its callback and renders them as one text button.
 */
package ru.telvolin.ds_components.compose.errors

import androidx.compose.runtime.Composable
import ru.telvolin.ds_components.compose.buttons.KionButtonDefaults
import ru.telvolin.ds_components.compose.buttons.TextButton
import ru.telvolin.ds_components.properties.DSSize

class ErrorTextAction(
    val text: String,
    val action: () -> Unit,
) {

    @Composable
    fun ShowButton() {
        // Size, shape and focus type are fixed; only the text and click handler vary.
        TextButton(
            text = text,
            size = DSSize.L,
            shape = KionButtonDefaults.ButtonShape.Square,
            focusType = KionButtonDefaults.FocusType.Focus,
            onClick = { action.invoke() },
        )
    }
}
