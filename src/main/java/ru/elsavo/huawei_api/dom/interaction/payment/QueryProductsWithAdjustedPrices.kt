package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.QueryProductsUseCase

/** The platform products with these ids, priced as the TV house bills the subscriber for them. */
class QueryProductsWithAdjustedPrices(
    private val queryProducts: QueryProductsUseCase,
    private val billingRepo: TvhBillingRepo,
) {
    operator fun invoke(productIds: List<String>): Single<List<PricedProductDom>> =
        queryProducts(productIds).flatMap { products -> billingRepo.getProductsWithAdjustPrice(products, null) }
}
