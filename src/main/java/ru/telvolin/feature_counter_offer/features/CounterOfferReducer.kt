package ru.telvolin.feature_counter_offer.features

import com.arkivanov.mvikotlin.core.store.Reducer
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.Msg
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.State

/** Each new offer bumps the show counter; a decline keeps the offer on screen with the progress shown. */
internal class CounterOfferReducer : Reducer<State, Msg> {
    override fun State.reduce(msg: Msg): State = when (msg) {
        is Msg.CounterOfferChanged -> State.ReadyToShow(
            info = msg.counterOfferProductInfo,
            cancellableSubscription = cancellableSubscription,
            counterOfferShowCounter = ((this as? State.ReadyToShow)?.counterOfferShowCounter ?: 0) + 1,
        )
        Msg.CancellationInProgress -> (this as? State.ReadyToShow)?.copy(cancellationInProgress = true) ?: this
    }
}
