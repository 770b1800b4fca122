/*
 * Two singleton event kinds a controller can report: shown and hidden.
 */
package ru.drateza.drateza_player.base

sealed class CommonControllerEventType : ViewControllerEventType {
    object Shown : CommonControllerEventType()
    object Hidden : CommonControllerEventType()
}
