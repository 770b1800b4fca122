/*
 * Defines one EventBuilder subclass for each purchase-flow event that has its own fields. Kotlin
 * runs the base init before any subclass init, so the flow's common fields are always appended
 * before the event's own map. A builder is therefore complete right after construction and needs
 * no further calls before it is handed over for sending.
 */
package ru.telvolin.feature_purchases.analytics.events

import ru.telvolin.feature_purchases.analytics.models.ProductsAnalyticsData
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.mtstv.analytics.EventBuilder

/**
 * Builders of the purchase flow's events: each carries the flow's analytics data plus the event's own
 * fields; the event name is given when the event is sent (PurchaseAnalyticsImpl.maybeSendEvent).
 */
abstract class PurchaseEventBuilder(analyticsData: PurchaseAnalyticsData, eventName: String) : EventBuilder(eventName) {
    /**
     * Turns transliteration off for all these events, whatever EventBuilder's default is.
     */
    override val doNeedTransliteration: Boolean = false

    /**
     * Runs before every subclass's init, so the common fields come first in each builder.
     */
    init {
        appendIfNotNull(analyticsData.toParams())
    }
}

/**
 * Carries the rejected promocode and the error text shown for it.
 */
class PromocodeFailureEventBuilder(analyticsData: PurchaseAnalyticsData, promocode: String, errorText: String) :
    PurchaseEventBuilder(analyticsData, "promocode_error") {
    init {
        append(mapOf("promocode" to promocode, "error_message" to errorText))
    }
}

/**
 * Carries only the accepted promocode beyond the common fields.
 */
class PromocodeSuccessEventBuilder(analyticsData: PurchaseAnalyticsData, promocode: String) :
    PurchaseEventBuilder(analyticsData, "promocode_success") {
    init {
        append(mapOf("promocode" to promocode))
    }
}

/**
 * fromScreen is sent as referer, the same key the screen events use for where the user came from.
 */
class SubscriptionSuccessEventBuilder(
    analyticsData: PurchaseAnalyticsData,
    fromScreen: String,
    productName: String,
    productId: String,
    hasTrial: Boolean,
) : PurchaseEventBuilder(analyticsData, "subscription_success") {
    init {
        append(mapOf("referer" to fromScreen, "product_name" to productName, "product_id" to productId, "trial" to hasTrial))
    }
}

class PurchaseSuccessEventBuilder(analyticsData: PurchaseAnalyticsData, fromScreen: String) :
    PurchaseEventBuilder(analyticsData, "purchase_success") {
    init {
        append(mapOf("referer" to fromScreen))
    }
}

/**
 * errorMessage is the only nullable field of this event.
 */
class SubscribeErrorEventBuilder(
    analyticsData: PurchaseAnalyticsData,
    errorMessage: String?,
    fromScreen: String,
    screenName: String,
    productName: String,
    productId: String,
) : PurchaseEventBuilder(analyticsData, "subscribe_error") {
    init {
        append(
            mapOf(
                "error_message" to errorMessage, "referer" to fromScreen, "screen" to screenName,
                "product_name" to productName, "product_id" to productId,
            )
        )
    }
}

/**
 * Carries only the referer and the error message; it adds no product fields beyond those already
 * in the common data.
 */
class PurchaseErrorEventBuilder(analyticsData: PurchaseAnalyticsData, errorMessage: String?, fromScreen: String) :
    PurchaseEventBuilder(analyticsData, "purchase_error") {
    init {
        append(mapOf("error_message" to errorMessage, "referer" to fromScreen))
    }
}

/**
 * Has the same product and error fields as SubscribeErrorEventBuilder but its own event name, and
 * here screenName may be null.
 */
class TvhConfirmTextsErrorEventBuilder(
    analyticsData: PurchaseAnalyticsData,
    screenName: String?,
    fromScreen: String,
    errorMessage: String?,
    productName: String,
    productId: String,
) : PurchaseEventBuilder(analyticsData, "subscribe_tvh_confirm_error") {
    init {
        append(
            mapOf(
                "screen" to screenName, "referer" to fromScreen, "error_message" to errorMessage,
                "product_name" to productName, "product_id" to productId,
            )
        )
    }
}

/**
 * screenName is sent as popup_name. With ids [a, b] and prices [19900, 29900], product_ids becomes
 * "a,b" and prices "19900,29900", and null products leave all three null. These three keys are
 * also among the common fields appended in the base init, so which value goes out depends on how
 * EventBuilder handles a repeated key.
 */
class ShowPopupEventBuilder(
    analyticsData: PurchaseAnalyticsData,
    products: ProductsAnalyticsData?,
    screenName: String?,
    fromScreen: String,
    hasTrial: Boolean,
) : PurchaseEventBuilder(analyticsData, "popup_show") {
    init {
        append(
            mapOf(
                "popup_name" to screenName, "referer" to fromScreen, "trial" to hasTrial,
                "product_ids" to products?.ids?.joinToString(","),
                "product_names" to products?.names?.joinToString(","),
                "prices" to products?.prices?.joinToString(","),
            )
        )
    }
}
