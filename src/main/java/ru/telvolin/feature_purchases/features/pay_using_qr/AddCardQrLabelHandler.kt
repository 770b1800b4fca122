/*
 * Turns one-shot labels from the QR add-card store into navigation and analytics on the view. A
 * finished purchase replaces the current screen with a success screen, picking the premium variant
 * when the label says premium is available. A close label first reports the close to analytics and
 * then leaves the screen through the router.
 */
package ru.telvolin.feature_purchases.features.pay_using_qr

import ru.telvolin.feature_purchases.analytics.sendScreenClose
import ru.telvolin.feature_purchases.ui.purchase_success.PurchasePremSuccessFragment
import ru.telvolin.feature_purchases.ui.purchase_success.PurchaseSuccessFragment
import ru.telvolin.mtstv.get
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Label.CloseScreen
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Label.ProductPurchaseDone
import ru.terrakok.cicerone.Router

internal fun AddCardQrView.handleLabel(label: AddCardQrStore.Label) {
    when (label) {
        is ProductPurchaseDone -> {
            // Both branches yield a reference to a companion getInstance, so whichever factory is
            // chosen is invoked once below with the same product id and navigation command.
            if (label.isPremiumAvailable) {
                PurchasePremSuccessFragment.Companion::getInstance
            } else {
                PurchaseSuccessFragment.Companion::getInstance
            }.let {
                // replaceScreen swaps out the QR screen instead of stacking on top of it, so going
                // back from the success screen does not return here.
                router.replaceScreen(it(label.productId, navigationCommand))
            }
        }

        is CloseScreen -> {
            // The close event records the QR payment component, the screen the user came from, and
            // the label's action and button id, and it is sent before exit runs.
            sendScreenClose(
                analytics = analyticService, analyticsData = analyticData,
                addingComponent = "qr_code_for_pay",
                fromScreen = analyticData.fromAnalytics.fromScreen,
                actionClose = label.action,
                buttonId = label.buttonId
            )
            // This router comes from the service locator through get, not from the view's router
            // used for the success screens.
            get<Router>().exit()
        }
    }
}
