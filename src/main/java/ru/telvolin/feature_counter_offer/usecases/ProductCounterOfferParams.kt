/*
 * Parameters for finding a counter offer by its product gid.
 */
package ru.telvolin.feature_counter_offer.usecases

data class ProductCounterOfferParams(val productGid: String, val subscriberId: String? = null) : CounterOfferParams
