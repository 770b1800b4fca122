package ru.telvolin.feature_purchases.features.pay_using_qr

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Intent
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Label
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.State
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams

/** Store of the pay-by-QR screen: the link to add a card and pay, a countdown, and polling for the payment. */
internal interface AddCardQrStore : Store<Intent, State, Label> {

    sealed interface Intent {
        /** The countdown ran out: poll again and restart it. */
        object Refresh : Intent
        /**
         * action and optional buttonId match the fields CloseScreen carries into close analytics.
         */
        data class CloseClicked(val action: String, val buttonId: String? = null) : Intent
    }

    sealed interface Action {
        data class Initialize(val params: PurchaseParams) : Action
    }

    sealed interface Msg {
        /**
         * The reducer stores link in qrLink, replacing any earlier link.
         */
        data class OnQrLinkUpdated(val link: String) : Msg
        /**
         * The reducer copies this into State, so each value overwrites the last.
         */
        data class OnTimerValueChanged(val remainingSeconds: Int) : Msg
    }

    sealed interface Label {
        /**
         * Both fields reach sendScreenClose unchanged; buttonId may be null.
         */
        data class CloseScreen(val action: String, val buttonId: String? = null) : Label
        /**
         * isPremiumAvailable picks the premium or regular success screen; productId is forwarded.
         */
        data class ProductPurchaseDone(
            val productId: String,
            val productDetailsId: String?,
            val isPremiumAvailable: Boolean
        ) : Label
    }

    /**
     * remainingSeconds and qrLink stay null until their first matching Msg arrives.
     */
    data class State(
        val purchaseParams: PurchaseParams,
        val remainingSeconds: Int?,
        val qrLink: String?,
    )
}
