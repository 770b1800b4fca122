/*
 * Loads a counter offer for a subscription. run chooses the request by the subtype of the params,
 * and both paths cast the repository to TvhCounterOfferRepository and call its api directly, so
 * the repository passed in must be that class or the cast throws.
 */
package ru.telvolin.feature_counter_offer.usecases

import ru.telvolin.feature_counter_offer.data.TvhCounterOfferRepository
import ru.telvolin.feature_counter_offer.repositories.CounterOfferRepository
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOffer
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.elsavo.huawei_api.data.api.entity.purchases.counter_offer.CounterOfferFindRequest
import ru.elsavo.huawei_api.data.api.entity.purchases.counter_offer.CounterOfferNextRequest

class CounterOfferUseCase(
    val repository: CounterOfferRepository
) : BaseCoroutineUseCase<CounterOfferParams, CounterOffer?>() {
    /**
     * This when has no else branch, so it compiles only because CounterOfferParams is sealed and
     * these two cases cover it.
     */
    override suspend fun run(params: CounterOfferParams): CounterOffer? =
        when(params) {
            is ProductCounterOfferParams -> getProductCounterOffer(params)
            is NextCounterOfferParams -> getNextCounterOffer(params)
        }

    suspend fun getNextCounterOffer(params: NextCounterOfferParams): CounterOffer? {
        // Sends the previous offer id with the subscription id, and returns the response's
        // counterOffer, which may be null.
        return (repository as TvhCounterOfferRepository).api.getSubscriptionCounterOffer(
            CounterOfferNextRequest(params.contraOfferId, params.subscriptionId)
        ).counterOffer
    }

    suspend fun getProductCounterOffer(params: ProductCounterOfferParams): CounterOffer? {
        // Only the first found offer is used, and an empty result gives null.
        return (repository as TvhCounterOfferRepository).api.getSubscriptionCounterOffer(
            CounterOfferFindRequest(params.productGid)
        ).firstOrNull()
    }
}
