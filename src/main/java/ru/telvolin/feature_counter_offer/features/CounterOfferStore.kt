/*
 * Declares the MVI contract of the counter-offer store used while a subscription is being
 * cancelled. User choices come in as Intent values, and the Initialize action carries the offer
 * and the subscription. Msg values go through CounterOfferReducer to produce State, and Label
 * values ask the host screen to close, navigate or send analytics. Every state carries the
 * subscription being cancelled, so it stays known from Loading through each ReadyToShow.
 */
package ru.telvolin.feature_counter_offer.features

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_counter_offer.features.models.CounterOfferProductInfo
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOfferProduct
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** Counter offer shown when a subscription is being cancelled. */
internal interface CounterOfferStore : Store<CounterOfferStore.Intent, CounterOfferStore.State, CounterOfferStore.Label> {

    /**
     * CounterOfferView maps accept to CounterOfferDeclineAndPurchase and decline to
     * CounterOfferDecline; it never produces OnStart.
     */
    sealed interface Intent {
        object OnStart : Intent
        object CounterOfferDecline : Intent
        object CounterOfferDeclineAndPurchase : Intent
    }

    sealed interface State {
        val cancellableSubscription: SubscriptionForUi

        data class Loading(override val cancellableSubscription: SubscriptionForUi) : State

        /** [counterOfferShowCounter]: how many offers have been shown on this screen. */
        data class ReadyToShow(
            val info: CounterOfferProductInfo,
            override val cancellableSubscription: SubscriptionForUi,
            val counterOfferShowCounter: Int,
            val cancellationInProgress: Boolean = false,
        ) : State
    }

    sealed interface Label {
        object CloseScreen : Label
        data class OpenPurchaseScreen(val product: PricedProductDom) : Label
        data class OpenCancelSubscriptionScreen(val subscription: SubscriptionForUi) : Label
        /**
         * counter is the show count of the offer being reported, as kept in
         * ReadyToShow.counterOfferShowCounter.
         */
        data class SendCounterOfferChangedAnalytics(
            val subscription: SubscriptionForUi,
            val counterOfferProductInfo: CounterOfferProductInfo,
            val counter: Int,
        ) : Label
    }

    /**
     * The reducer handles only these two messages. CounterOfferChanged builds a fresh ReadyToShow
     * with the count raised by one, and CancellationInProgress only sets the flag on a
     * ReadyToShow.
     */
    sealed interface Msg {
        object CancellationInProgress : Msg
        data class CounterOfferChanged(val counterOfferProductInfo: CounterOfferProductInfo) : Msg
    }

    sealed interface Action {
        data class Initialize(
            val offerProduct: CounterOfferProduct,
            val cancellableSubscription: SubscriptionForUi,
        ) : Action
    }
}
