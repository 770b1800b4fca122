/*
 * Groups one required media item with optional items played before and after it.
 */
package ru.drateza.drateza_player.base

data class PlayList(
    val playable: PlayableMedia,
    val prePlayable: PlayableMedia? = null,
    val postPlayable: PlayableMedia? = null
)
