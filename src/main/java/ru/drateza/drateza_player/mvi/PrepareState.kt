/*
 * Singleton state for the preparing phase; it holds no fields.
 */
package ru.drateza.drateza_player.mvi

object PrepareState : PlayerState()
