/*
 * Pairs a URL with a maximum bitrate, both required and with no defaults.
 */
package ru.drateza.drateza_player.base

data class PlayableSource(val url: String, val maximumBitRate: Long)
