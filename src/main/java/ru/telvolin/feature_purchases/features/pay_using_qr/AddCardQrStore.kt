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
        data class CloseClicked(val action: String, val buttonId: String? = null) : Intent
    }

    sealed interface Action {
        data class Initialize(val params: PurchaseParams) : Action
    }

    sealed interface Msg {
        data class OnQrLinkUpdated(val link: String) : Msg
        data class OnTimerValueChanged(val remainingSeconds: Int) : Msg
    }

    sealed interface Label {
        data class CloseScreen(val action: String, val buttonId: String? = null) : Label
        data class ProductPurchaseDone(
            val productId: String,
            val productDetailsId: String?,
            val isPremiumAvailable: Boolean,
        ) : Label
    }

    /** remainingSeconds: null before the countdown starts, -1 once it has run out. */
    data class State(
        val purchaseParams: PurchaseParams,
        val remainingSeconds: Int?,
        val qrLink: String?,
    )
}
