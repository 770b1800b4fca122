/*
 * Value holding an error's numeric code, message and type label.
 */
package ru.drateza.ivi_player_client.ivi

data class PlayerError(
    val code: Int,
    val message: String,
    val type: String
)
