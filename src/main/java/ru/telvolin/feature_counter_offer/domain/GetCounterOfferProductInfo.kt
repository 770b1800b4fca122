package ru.telvolin.feature_counter_offer.domain

import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** The regular product (by its id) that a counter offer discounts; null when there is none. */
class GetCounterOfferProductInfo(
    private val subscriptionsRepository: HuaweiSubscriptionsRepo,
) : BaseCoroutineUseCase<String, PricedProductDom?>() {
    override suspend fun run(params: String): PricedProductDom? =
        subscriptionsRepository.getProductsByIds(listOf(params)).await().firstOrNull()
}
