package ru.telvolin.feature_purchases.domain

import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase

/** Products by id with the TV house's prices (promocode applied); unpriced and already bought ones are dropped. */
class GetProductsByIdsUseCase(
    private val huaweiSubscriptionsRepo: HuaweiSubscriptionsRepo,
    private val tvhBillingRepo: TvhBillingRepo,
    private val huaweiVodDetailsUseCase: HuaweiVodDetailsUseCase,
) : BaseCoroutineUseCase<GetProductsByIdsUseCase.Params, List<PricedProductDom>>() {

    data class Params(
        val productIds: List<String>,
        val promocode: String?,
        val isPromo: Boolean
    )

    override suspend fun run(params: Params): List<PricedProductDom> {
        val products = huaweiSubscriptionsRepo.getProductsByIds(params.productIds).await()
        val adjusted = tvhBillingRepo.getProductsWithAdjustPrice(products, params.promocode).await()
        return tvhBillingRepo.filterProductsByExistsPrices(adjusted).await()
            .filterNot { it.isSubscribed }
            // A promo flow offers only the products the promocode discounts.
            .filter { !params.isPromo || !it.activePromoCode.isNullOrBlank() }
    }
}
