/*
 * Passes subscription calls straight to the TV-house network client: deleting a subscription or
 * stopping its prolongation by id, and listing available products. Because the product list is a
 * getter, each read asks the client for a new Single.
 */
package ru.elsavo.huawei_api.data.repo

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.billing.AvailableProduct
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient

class TvhSubscriptionsRepo(
    private val api: TvHouseNetworkClient,
) {

    fun deleteSubscription(id: Long): Completable {
        return api.deleteSubscription(id)
    }

    fun stopSubscriptionProlongation(id: Long): Completable {
        return api.stopSubscriptionProlongation(id)
    }

    /** The TV-house products with the subscriber's current subscription of each. */
    val availableProducts: Single<List<AvailableProduct>>
        get() = api.getAvailableProducts()
}
