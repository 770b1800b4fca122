/*
 * Singleton state marking that tracks were initiated; it holds no payload.
 */
package ru.drateza.drateza_player.mvi

object TracksInitiatedState : PlayerState()
