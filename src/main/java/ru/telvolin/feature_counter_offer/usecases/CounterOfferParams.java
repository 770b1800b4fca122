/*
 * Empty parameters interface for counter offers, with no methods.
 */
package ru.telvolin.feature_counter_offer.usecases;

public interface CounterOfferParams {
}
