/*
 * Stores a promo code through an enum state: setting selects PROMOCODE, clearing selects NONE.
 */
package ru.telvolin.music.managers.promomanager

class DeeplinkPromoManagerImpl : DeeplinkPromoManager {

    private var state: PromoCodeState = PromoCodeState.NONE

    override var promoCode: String
        get() = state.promoCode
        set(value) {
            // This writes onto the single shared PROMOCODE constant itself.
            state = PromoCodeState.PROMOCODE.apply { promoCode = value }
        }

    override fun clearPromoCode() {
        state = PromoCodeState.NONE
    }
}
