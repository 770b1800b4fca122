package ru.telvolin.feature_counter_offer.ui;

import ru.telvolin.feature_counter_offer.CounterOfferScreenProvider;

/**
 * Supplies nothing beyond the empty provider interface.
 */
public final class CounterOfferScreenProviderImpl implements CounterOfferScreenProvider {
}
