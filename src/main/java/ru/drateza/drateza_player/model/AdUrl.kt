/*
 * Pairs an integer id with an ad URL string; equality compares both fields.
 */
package ru.drateza.drateza_player.model

data class AdUrl(
    val id: Int,
    val url: String,
)
