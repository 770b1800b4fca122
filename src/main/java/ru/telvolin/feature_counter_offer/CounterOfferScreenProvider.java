package ru.telvolin.feature_counter_offer;

/**
 * Declares no members. Implementations need supply nothing.
 */
public interface CounterOfferScreenProvider {
}
