/*
 * Events saying that a given ad URL has appeared or disappeared.
 */
package ru.drateza.drateza_player.listeners.ad

import ru.drateza.drateza_player.model.AdUrl

sealed class LiveAdCommonState {
    data class AdAppeared(val adUrl: AdUrl) : LiveAdCommonState()
    data class AdDisappeared(val adUrl: AdUrl) : LiveAdCommonState()
}
