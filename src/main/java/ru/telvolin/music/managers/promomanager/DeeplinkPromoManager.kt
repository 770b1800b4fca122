/*
 * Contract for holding one promo code and clearing it again.
 */
package ru.telvolin.music.managers.promomanager

interface DeeplinkPromoManager {

    var promoCode: String

    fun clearPromoCode()
}
