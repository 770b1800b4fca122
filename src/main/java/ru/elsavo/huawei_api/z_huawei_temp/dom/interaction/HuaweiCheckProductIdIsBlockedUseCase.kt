/*
 * Works out a purchase state for a price entity and lists the blocked product ids, using the local
 * blocked flag and the cached subscriptions. When the subscriber is not blocked, every product
 * counts as purchased. When blocked, each product id takes the status of its first cached
 * subscription, and ids with none count as ACTIVATED.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.elsavo.common_api.dom.SingleUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class HuaweiCheckProductIdIsBlockedUseCase(
        private val local: HuaweiLocalStorage,
    private val huaweiBillingRepo: HuaweiBillingRepo,
    ) : SingleUseCase<GetPriceEntity?, PurchaseState>() {

        // The repo contract's Single is raw; its implementation emits the priced products.
        @Suppress("UNCHECKED_CAST")
        private fun checkProductBlock(price: GetPriceEntity): Single<PurchaseState> {
            return (huaweiBillingRepo.getPlatformPrices(price, null) as Single<List<PricedProductDom>>).flatMap {
                // A price with no priced products gives NoContent, since there is nothing to
                // check.
                if (it.isEmpty()) {
                    Single.just(PurchaseState.NoContent(price.id))
                } else {
                    checkProductIdsBlocked(it.map { it.id }).map { statuses ->
                        if (statuses.values.all { it == Subscription.Status.ACTIVATED }) {
                            PurchaseState.Purchased(price.id.orEmpty())
                        } else {
                            PurchaseState.NoContent(price.id)
                        }
                    }
                }
            }
        }

        override fun buildUseCaseObservable(priceEntity: GetPriceEntity?): Single<PurchaseState> {
            // Single.just evaluates its argument at once, so the blocked flag is read when the
            // Single is built, not on each subscription.
            return Single.just(local.isSubscriberBlocked()).flatMap {
                if (it) {
                    // A null price entity throws inside flatMap, so the returned Single ends with
                    // that error.
                    checkProductBlock(priceEntity!!)
                } else {
                    // The not-blocked path makes no repo call, and a null entity or id yields
                    // Purchased with an empty id.
                    Single.just(PurchaseState.Purchased(priceEntity?.id ?: ""))
                }
            }
        }

        /** The ids among [productIds] whose subscription is not active while the subscriber is blocked. */
        fun execute(productIds: List<String>): Single<List<String>> =
            checkProductIdsBlocked(productIds).map { statuses ->
                statuses.filterValues { it != Subscription.Status.ACTIVATED }.keys.toList()
            }

        /**
         * The map is filled synchronously and wrapped in Single.just, so the flag and the cache
         * are read when this method is called.
         */
        private fun checkProductIdsBlocked(productIds: List<String>?): Single<Map<String, Subscription.Status>> {
            val statuses = mutableMapOf<String, Subscription.Status>()
            // Every id starts as ACTIVATED, so a subscriber who is not blocked has every id
            // reported as active; a null list gives an empty map.
            productIds?.forEach {
                statuses[it] = Subscription.Status.ACTIVATED
            }
            // execute depends on this check; when reached through checkProductBlock, the flag is
            // already true.
            if (local.isSubscriberBlocked()) {
            // The subscriptions cache is fetched again for each id.
            productIds?.forEach {  id ->
                val secondStatuses = local.getSubscriptionsCache()
                    .filter {
                        it.productId == id
                    }
                    // If several cached subscriptions share an id, only the first in cache order
                    // counts.
                    val status = secondStatuses.firstOrNull()?.let {
                        it.status
                    }
                    // An id with no cached subscription stays ACTIVATED.
                    statuses[id] = status ?: run { Subscription.Status.ACTIVATED}
                }
            }
            return Single.just(statuses)
        }
    }
