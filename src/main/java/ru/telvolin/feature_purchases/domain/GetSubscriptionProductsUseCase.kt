/*
 * Looks up the subject for a single price entity and returns its priced products. The product
 * lookup is delegated to GetProductsByIdsUseCase with the same promocode and promo flag.
 */
package ru.telvolin.feature_purchases.domain

import kotlinx.coroutines.rx2.await

import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

class GetSubscriptionProductsUseCase(
    private val huaweiBillingRepo: HuaweiBillingRepo,
    private val getProductsByIdsUseCase: GetProductsByIdsUseCase,
) : BaseCoroutineUseCase<GetSubscriptionProductsUseCase.Params, List<PricedProductDom>>() {

    data class Params(val priceEntity: GetPriceEntity, val promocode: String?, val isPromo: Boolean)

    override suspend fun run(params: Params): List<PricedProductDom> {
        /**
         * Only the first returned subject is used; if there is no subject, an empty list is
         * returned.
         */
        val subject =
            huaweiBillingRepo.getSubjectsDetails(listOf(params.priceEntity.id)).await().subjects?.firstOrNull()
                ?: return emptyList()

        /**
         * A null or empty id list returns empty without a second call; a failed lookup is rethrown
         * by getOrThrow.
         */
        return subject.productsIds?.takeIf { it.isNotEmpty() }?.let { productsIds ->
            getProductsByIdsUseCase.invoke(
                GetProductsByIdsUseCase.Params(productsIds, params.promocode, params.isPromo)
            ).getOrThrow()
        } ?: emptyList()
    }
}
