package ru.telvolin.ds_components.compose.buttons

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
}
