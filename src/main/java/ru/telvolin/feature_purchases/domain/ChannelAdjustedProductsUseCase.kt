/*
 * Prices a channel's products in three steps. Platform prices from the billing repo are mapped
 * into priced products, the TV house adjusts their prices with the optional promocode, and
 * products left without a price are filtered out. Each step awaits its Rx result before the next
 * one starts, so an error in any step ends the call.
 */
package ru.telvolin.feature_purchases.domain

import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.mapper.purchase.PurchaseMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase

/** The products that sell a channel, with the prices the TV house sets (promocode applied); unpriced ones are dropped. */
class ChannelAdjustedProductsUseCase(
    private val huaweiBillingRepo: HuaweiBillingRepo,
    private val huaweiVodDetailsUseCase: HuaweiVodDetailsUseCase,
    private val tvhBillingRepo: TvhBillingRepo,
) : BaseCoroutineUseCase<ChannelAdjustedProductsUseCase.ChannelPriceParams, List<PricedProductDom>>() {

    /**
     * entity describes the channel's price request; promocode may be null.
     */
    data class ChannelPriceParams(val entity: GetPriceEntity, val promocode: String?)

    override suspend fun run(params: ChannelPriceParams): List<PricedProductDom> {
        val platformProducts = PurchaseMapper.platformPricesFromNetwork(
            params.entity, huaweiBillingRepo.getChannelPlatformPrices(params.entity).await(), null
        )
        /**
         * The promocode is used only in this step; the platform prices above are fetched without
         * it.
         */
        val adjusted = tvhBillingRepo.getProductsWithAdjustPrice(platformProducts, params.promocode).await()
        return tvhBillingRepo.filterProductsByExistsPrices(adjusted).await()
    }
}
