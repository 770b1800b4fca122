package ru.telvolin.ds_components.compose.buttons

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object KionButtonDefaults {
    /**
     * Picks which focused look a button uses; Focus is the ordinary one.
     */
    enum class FocusType {
        ExtraFocus,

        /**
         * Когда кнопка сфокусирована.
         * */
        Focus,
    }

    /** Corner form of a button: slightly rounded corners or fully round ends. */
    enum class ButtonShape(val shape: Shape) {
        Square(RoundedCornerShape(8.dp)),

        Round(RoundedCornerShape(50)),
    }
}
