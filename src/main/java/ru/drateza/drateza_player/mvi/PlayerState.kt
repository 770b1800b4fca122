package ru.drateza.drateza_player.mvi

/**
 * Base of the states the player clients push through PlayerStateWorker.
 */
abstract class PlayerState
