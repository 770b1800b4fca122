/*
 * Declares the contract of the purchase confirmation store and a reducer for its one message. The
 * view's accept or decline becomes an Intent, and the store is started by an Initialize action
 * with the params. Outcomes leave as one-shot labels. Loaded related subscriptions are the only
 * thing that changes State after it is created.
 */
package ru.telvolin.feature_purchases.features.purchase_product

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.Intent
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.Label
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.Msg
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.State
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.purchase_product.models.RelatedSubscriptions
import ru.telvolin.feature_purchases.features.purchase_product.models.SubscribeActionStatus
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** Store of the purchase confirmation screen. */
interface PurchaseProductStore : Store<Intent, State, Label> {

    /**
     * Accept confirms the purchase and Decline rejects it. Neither carries data, because the
     * product is already in State.params.
     */
    sealed interface Intent {
        object Accept : Intent
        object Decline : Intent
    }

    /**
     * The purchase params that start the store.
     */
    sealed interface Action {
        data class Initialize(val purchaseParams: PurchaseParams) : Action
    }

    /**
     * There is one message, so the reducer has a single branch.
     */
    sealed interface Msg {
        data class RelatedSubscriptionLoaded(val relatedSubscriptions: RelatedSubscriptions?) : Msg
    }

    /**
     * Side effects for the screen, such as a loader, QR navigation, success or errors, sent once
     * and never kept in State.
     */
    sealed interface Label {
        object ShowLoading : Label
        object DeclinePurchase : Label
        data class OpenPayWithQrScreen(val params: PurchaseParams) : Label
        /**
         * isPremiumAvailable: customer not yet premium and product includes premium.
         */
        data class OnPaymentSuccess(val params: PurchaseParams, val isPremiumAvailable: Boolean) : Label
        /**
         * The params are carried with the error, so the handler knows which purchase failed.
         */
        data class OnPaymentError(val params: PurchaseParams, val throwable: Throwable) : Label
        /**
         * errorMessage may be null, and the product names what the missing confirmation text was
         * for.
         */
        data class OnConfirmationTextReceiveError(val product: PricedProductDom, val errorMessage: String?) : Label
    }

    /**
     * relatedSubscriptions is never null, because the reducer replaces a null payload with a
     * default.
     */
    data class State(
        val params: PurchaseParams,
        val relatedSubscriptions: RelatedSubscriptions,
    )
}

internal class PurchaseProductReducer : Reducer<State, Msg> {
    /**
     * If the payload is null, the state gets RelatedSubscriptions(null, ALLOWED), which means no
     * texts and the action allowed. For example, null becomes (null, ALLOWED) while params stay
     * unchanged.
     */
    override fun State.reduce(msg: Msg): State = when (msg) {
        // A product that is not a subscription touches no other subscription.
        is Msg.RelatedSubscriptionLoaded -> copy(
            relatedSubscriptions = msg.relatedSubscriptions ?: RelatedSubscriptions(null, SubscribeActionStatus.ALLOWED)
        )
    }
}
