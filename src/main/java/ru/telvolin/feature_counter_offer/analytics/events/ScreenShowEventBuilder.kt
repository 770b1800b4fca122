/*
 * Builds the matching popup-show analytics event, with the same popup name and the same four extra
 * fields as the close builder, handed to PopupShowEventBuilder without a popup action.
 */
package ru.telvolin.feature_counter_offer.analytics.events

import okio.toInt
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupShowEventBuilder

internal class ScreenShowEventBuilder(
    isTrial: Boolean,
    price: Int,
    subscriptionName: String,
    cause: Int,
    subscriptionId: String,
    referer: String? = null,
) : PopupShowEventBuilder(
    popupName = ContentTypeFree,
    subscriptionId = subscriptionId,
    referer = referer,
) {

    /**
     * Overridden to false here, while the close builder keeps the inherited setting.
     */
    override val doNeedTransliteration: Boolean
        get() = false

    init {
        appendIfNotNull(
            mapOf(
                is_trial_str to isTrial.toInt(),
                subscription_name_str to subscriptionName,
                cause_str to cause,
                price_str to price
            )
        )
    }


    /**
     * These keys and the popup name repeat the close builder's companion, so both must change
     * together for show and close events to keep sharing keys.
     */
    private companion object {
        const val ContentTypeFree = "proof_of_unsubscribe_confirm"

        const val is_trial_str = "is_trial"
        const val subscription_name_str = "subscription_name"
        const val cause_str = "cause"
        const val price_str = "price"
    }
}
