/*
 * Lists the ways a controller can appear: a plain view, a bottom sheet or a right sheet.
 */
package ru.drateza.drateza_player.base

enum class PlayerViewControllerAppearEnum {
    SimpleView,
    BottomSheetDialog,
    RightSheetDialog
}
