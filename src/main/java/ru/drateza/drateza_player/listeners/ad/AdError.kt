/*
 * Pairs an ad type with an optional message describing the failure.
 */
package ru.drateza.drateza_player.listeners.ad

import ru.drateza.drateza_player.model.AdType

data class AdError(
    val adType: AdType,
    val message: String? = null,
)
