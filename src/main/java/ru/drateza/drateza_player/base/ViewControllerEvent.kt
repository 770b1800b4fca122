/*
 * Pairs a player view controller with the type of event it raised.
 */
package ru.drateza.drateza_player.base

data class ViewControllerEvent(val viewController: PlayerViewController, val type: ViewControllerEventType)
