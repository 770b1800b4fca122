/*
 * Player state wrapping an ad event; toString reports only that event's type.
 */
package ru.drateza.drateza_player.mvi

import com.google.ads.interactivemedia.v3.api.AdEvent

class AdEventState(
    val adEvent: AdEvent,
) : PlayerState() {
    override fun toString(): String {
        return "AdEventState type=${adEvent.type}"
    }
}
