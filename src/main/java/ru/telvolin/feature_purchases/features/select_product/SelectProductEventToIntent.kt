/*
 * Turns view events from the product, payment-method and promocode screens into SelectProductStore
 * intents. A null result means the event sends nothing to the store. That happens when focus moves
 * onto a group, so the focus event carries no product and no payment tools are requested.
 */
package ru.telvolin.feature_purchases.features.select_product

import ru.telvolin.feature_purchases.features.promocode.ApplyPromocodeView
import ru.telvolin.feature_purchases.features.select_payment_method.SelectPaymentMethodView
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Intent

/** Events of the three screens that share the select-product store, as the store's intents. */
val selectProductEventToIntent: (SelectProductView.Event) -> Intent? = { event ->
    when (event) {
        is SelectProductView.Event.OnBackPressed -> Intent.HandleBackPressed(event.analyticsAction)
        is SelectProductView.Event.OnGroupClicked -> Intent.HandleGroupSelected(event.groupId)
        is SelectProductView.Event.OnProductPurchaseClicked -> Intent.HandleProductSelected(event.product)
        is SelectProductView.Event.OnProductFocusChanged -> event.product?.let(Intent::UpdatePaymentTools)
        // The PIN and cashback events carry no data, so they map to object intents.
        SelectProductView.Event.OnParentControlPinValid -> Intent.ValidParentControlPin
        SelectProductView.Event.OnCashbackClicked -> Intent.HandleCashbackClicked
    }
}

/**
 * The payment-method screen has one event, so this mapper never returns null even though its type
 * allows it.
 */
val selectEventToIntent: (SelectPaymentMethodView.Event) -> Intent? = { event ->
    when (event) {
        is SelectPaymentMethodView.Event.OnPaymentMethodSelected -> Intent.HandlePaymentMethodChanged(event.paymentMethod)
    }
}

/**
 * It accepts only the ApplyPromocode event and passes the entered text through unchanged, so it
 * never yields null.
 */
internal val applyPromocodeEventToIntent: (ApplyPromocodeView.Event.ApplyPromocode) -> Intent? = { event ->
    Intent.HandlePromocodeEntered(event.promocode)
}
