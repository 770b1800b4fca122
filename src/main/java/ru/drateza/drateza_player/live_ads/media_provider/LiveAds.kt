/*
 * Holds optional preroll and midroll ad URL lists, both private.
 */
package ru.drateza.drateza_player.live_ads.media_provider

import ru.drateza.drateza_player.model.AdUrl

data class LiveAds(
    private val preroll: List<AdUrl>?,
    private val midroll: List<AdUrl>?,
)
