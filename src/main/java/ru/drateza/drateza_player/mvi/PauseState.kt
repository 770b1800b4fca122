/*
 * Singleton paused state with no payload, so one shared instance serves everywhere.
 */
package ru.drateza.drateza_player.mvi

object PauseState : PlayerState()
