/*
 * Builds a popup-close analytics event under a fixed popup name, passing the action, subscription
 * id and referer to PopupCloseEventBuilder and appending the trial flag, subscription name, cause
 * and price.
 */
package ru.telvolin.feature_counter_offer.analytics.events

import okio.toInt
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupCloseEventBuilder

internal class ScreenCloseEventBuilder(
    isTrial: Boolean,
    price: Int,
    subscriptionName: String,
    cause: Int,
    subscriptionId: String,
    referer: String? = null,
    popupAction: String? = null,
) : PopupCloseEventBuilder(
    popupAction = popupAction,
    popupName = ContentTypeFree,
    subscriptionId = subscriptionId,
    referer = referer,
) {
    init {
        // The flag goes out as an integer through okio's Boolean.toInt, and the other three values
        // are passed as given.
        appendIfNotNull(
            mapOf(
                is_trial_str to isTrial.toInt(),
                subscription_name_str to subscriptionName,
                cause_str to cause,
                price_str to price
            )
        )
    }

    private companion object {
        const val ContentTypeFree = "proof_of_unsubscribe_confirm"

        const val is_trial_str = "is_trial"
        const val subscription_name_str = "subscription_name"
        const val cause_str = "cause"
        const val price_str = "price"
    }
}
