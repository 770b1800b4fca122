/*
 * Singleton playing state with no data; compare it by identity or type.
 */
package ru.drateza.drateza_player.mvi

object PlayState : PlayerState()
