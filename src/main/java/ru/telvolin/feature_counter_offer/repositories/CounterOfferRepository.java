/*
 * Empty repository interface for counter offers, declaring no methods.
 */
package ru.telvolin.feature_counter_offer.repositories;

public interface CounterOfferRepository {
}
