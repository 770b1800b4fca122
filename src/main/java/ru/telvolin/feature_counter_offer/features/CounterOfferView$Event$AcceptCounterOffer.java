/*
 * A CounterOfferView$Event with no fields. INSTANCE and INSTANCE$1 are two separate objects, so ==
 * tells them apart.
 */
package ru.telvolin.feature_counter_offer.features;

public final class CounterOfferView$Event$AcceptCounterOffer implements CounterOfferView$Event {
    public static final CounterOfferView$Event$AcceptCounterOffer INSTANCE = new CounterOfferView$Event$AcceptCounterOffer();
    public static final CounterOfferView$Event$AcceptCounterOffer INSTANCE$1 = new CounterOfferView$Event$AcceptCounterOffer();
}
