/*
 * Implements CounterOfferRepository over the TV House counter-offer REST API and keeps the API
 * client in the public api field.
 */
package ru.telvolin.feature_counter_offer.data

import ru.elsavo.huawei_api.data.api.TvHouseApiRequests
import ru.telvolin.feature_counter_offer.repositories.CounterOfferRepository

/** Counter offers from the TV House gateway. */
class TvhCounterOfferRepository(
    counterOfferRestApi: TvHouseApiRequests.CounterOfferApi,
) : CounterOfferRepository {
    val api: TvHouseApiRequests.CounterOfferApi = counterOfferRestApi
}
