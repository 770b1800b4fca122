package ru.telvolin.feature_purchases.features.promocode

import com.arkivanov.mvikotlin.core.view.MviView
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore

/** The promocode entry screen; it shares the select-product store. */
interface ApplyPromocodeView : MviView<SelectProductStore.State, ApplyPromocodeView.Event> {

    sealed interface Event {

        /**
         * Carries the promocode text as entered.
         */
        class ApplyPromocode(val promocode: String) : Event

        /** The close button was pressed. */
        object Exit : Event
    }
}
