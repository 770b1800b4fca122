package ru.drateza.drateza_player.base

/**
 * Marks the kinds of events one player view controller reports to the others.
 */
interface ViewControllerEventType
