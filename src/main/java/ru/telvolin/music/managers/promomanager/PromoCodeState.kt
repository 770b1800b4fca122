/*
 * Two promo states, each a single instance carrying a mutable code.
 */
package ru.telvolin.music.managers.promomanager

enum class PromoCodeState(
    var promoCode: String
) {
    PROMOCODE(""),
    NONE("")
}
