package ru.telvolin.feature_counter_offer.usecases

/** What a counter offer is looked up by: a product being cancelled, or the offer declined before. */
sealed interface CounterOfferParams
