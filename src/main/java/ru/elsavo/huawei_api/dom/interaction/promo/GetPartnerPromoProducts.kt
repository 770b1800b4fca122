/*
 * Returns the promo subscription items for the given promo id unless any item in the user's
 * subscription categories is already subscribed, in which case the list is empty. The promo
 * request starts in parallel with the subscriptions request, and its result is awaited only when
 * the user holds no subscription.
 */
package ru.elsavo.huawei_api.dom.interaction.promo

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPartnerPromoProductsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoProductsUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

class GetPartnerPromoProducts(
    val getPromoProducts: GetPromoProductsUseCase,
    val subscriptionsUseCase: SubscriptionsUseCase
) : GetPartnerPromoProductsUseCase() {


    override suspend fun run(params: String): List<SubscriptionForUi> = coroutineScope {
        val promoProducts = async { getPromoProducts(params).await() }

        val subscriptions = subscriptionsUseCase.getSubscriptionCategories().await()

        // All category items are merged into one list. No categories, or no items, gives false, so
        // the promo items are returned. One subscribed item anywhere gives true.
        val isAlreadySubscribed = subscriptions.map { it.items }
            .flatten()
            .takeIf { it.isNotEmpty() }
            ?.any { it.isSubscribed }
            ?: false

        return@coroutineScope if (isAlreadySubscribed) emptyList()
        else promoProducts.await()
    }
}
