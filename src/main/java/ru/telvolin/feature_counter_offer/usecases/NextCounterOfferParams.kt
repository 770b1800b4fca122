/*
 * Parameters for asking which counter offer follows a given one.
 */
package ru.telvolin.feature_counter_offer.usecases

data class NextCounterOfferParams(
    val contraOfferId: String,
    val subscriptionId: Long,
    val subscriberId: String? = null
) : CounterOfferParams
