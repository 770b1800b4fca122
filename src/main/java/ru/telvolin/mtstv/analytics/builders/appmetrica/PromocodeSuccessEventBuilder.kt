/*
 * Records a successful promo code on a screen as two parameters.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "promocode_success": the promo code [promocode] was applied on [screen]. */
class PromocodeSuccessEventBuilder(
    screen: String,
    promocode: String?,
) : EventBuilder("promocode_success") {
    override val doNeedTransliteration: Boolean = false

    init {
        // promocode is nullable, so the code itself may be missing, while screen is always a
        // non-null argument.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "promocode" to promocode,
            )
        )
    }
}
