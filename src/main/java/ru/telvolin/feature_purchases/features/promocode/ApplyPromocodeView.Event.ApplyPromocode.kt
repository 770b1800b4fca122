package ru.telvolin.feature_purchases.features.promocode

internal class ApplyPromocodeView {

    internal sealed class Event {

        /**
         * Carries the promocode text as entered.
         */
        class ApplyPromocode(val promocode: String)

    }

}
