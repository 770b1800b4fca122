/*
 * Empty interface for the counter-offer view, declaring no methods.
 */
package ru.telvolin.feature_counter_offer.features;

public interface CounterOfferView {
}
