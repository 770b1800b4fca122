package ru.telvolin.feature_counter_offer.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapNotNull

/** The counter-offer screen: what the user chose, as store intents. */
internal interface CounterOfferView {
    val eventsFlow: MutableSharedFlow<Any?>

    /** Accepting buys the offered product; declining asks for the next offer or goes on with the cancellation. */
    val events: Flow<CounterOfferStore.Intent>
        get() = eventsFlow.mapNotNull { event ->
            when (event) {
                Event.AcceptCounterOffer -> CounterOfferStore.Intent.CounterOfferDeclineAndPurchase
                Event.DeclineCounterOffer -> CounterOfferStore.Intent.CounterOfferDecline
                else -> null
            }
        }

    sealed interface Event {
        object AcceptCounterOffer : Event
        object DeclineCounterOffer : Event
    }
}
