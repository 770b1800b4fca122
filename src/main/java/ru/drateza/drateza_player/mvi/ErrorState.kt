/*
 * Player state carrying an exception; toString prints an empty message when it is null.
 */
package ru.drateza.drateza_player.mvi

class ErrorState(
    val exception: Exception
) : PlayerState() {
    override fun toString(): String {
        return "ErrorState ${exception.message ?: ""}"
    }
}
