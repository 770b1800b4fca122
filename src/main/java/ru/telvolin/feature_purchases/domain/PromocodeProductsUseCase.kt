/*
 * Expands a promocode into products that can be sold: first the code's product ids, then the
 * products themselves, then their prices with the code applied, with the cheapest first.
 */
package ru.telvolin.feature_purchases.domain

import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.QueryProductsUseCase

/** The products a promocode gives, priced with the promocode applied; bought and unpriced ones are dropped. */
class PromocodeProductsUseCase(
    private val tvhBillingRepo: TvhBillingRepo,
    private val queryProductsUseCase: QueryProductsUseCase,
    private val huaweiVodDetailsUseCase: HuaweiVodDetailsUseCase,
) : BaseCoroutineUseCase<String, List<PricedProductDom>>() {
    override suspend fun run(params: String): List<PricedProductDom> {
        // Blank product ids are dropped before any query.
        val productIds = tvhBillingRepo.getPromoProducts(params).await()
            .products.map { it.productId }.filter { it.isNotEmpty() }
        // Returns early when the code yields no usable ids, so no product query is made.
        if (productIds.isEmpty()) return emptyList()
        val products = queryProductsUseCase(productIds).await()
        val adjusted = tvhBillingRepo.getProductsWithAdjustPrice(products, params).await()
        // Products the user already has are removed and the rest are sorted by ascending price;
        // prices 300, 100 and 200 come out as 100, 200, 300.
        return tvhBillingRepo.filterProductsByExistsPrices(adjusted).await()
            .filterNot { it.isSubscribed }
            .sortedBy { it.price }
    }
}
