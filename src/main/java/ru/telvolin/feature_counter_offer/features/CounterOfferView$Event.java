/*
 * Marker interface for counter-offer view events; it declares no methods.
 */
package ru.telvolin.feature_counter_offer.features;

public interface CounterOfferView$Event {
}
