/*
 * Fetches priced products to buy for a VOD item, channel or subscription, picking the source by
 * the runtime type of the initial params. All branches share one price entity built from the
 * product details, and subscribed products are then dropped. Only channel results may go through
 * filterOnlyOneMonthSubscription, chosen by trial presence and two config flags.
 */
package ru.telvolin.feature_purchases.domain

import kotlinx.coroutines.rx2.await

import ru.telvolin.feature_purchases.features.select_product.models.ChannelInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ContentDetailedParams
import ru.telvolin.feature_purchases.features.select_product.models.SubscriptionInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.VodDetailedParams
import ru.telvolin.mtstv.filterOnlyOneMonthSubscription
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

class GetProductsForPurchaseUseCase(
    private val vodDetailsUseCase: HuaweiVodDetailsUseCase,
    private val channelAdjustedProductsUseCase: ChannelAdjustedProductsUseCase,
    private val getSubscriptionProductsUseCase: GetSubscriptionProductsUseCase,
    private val configParameterProvider: ConfigParameterProvider,
) : BaseCoroutineUseCase<GetProductsForPurchaseUseCase.Params, List<PricedProductDom>>() {

    override suspend fun run(params: Params): List<PricedProductDom> {
        // A null id or mediaId becomes an empty string so the entity can always be built; code
        // passes through as is.
        val entity = with(params.initialParams.productDetails) { GetPriceEntity(id.orEmpty(), mediaId.orEmpty(), code) }
        return when (val initialParams = params.initialParams) {
            is VodDetailedParams -> fetchVodProducts(
                entity = entity,
                originalVodId = params.initialParams.productDetails.originalVodId,
                promocode = params.promocode
            )

            is ChannelInitialParams -> fetchChannelProducts(
                entity = entity,
                promocode = params.promocode
            )

            is SubscriptionInitialParams -> {
                // The subscription params' own promocode wins over the screen-level one, and
                // isPromo is true only when that own code is non-blank. Example: own "ABC" with
                // outer "X" gives "ABC" as a promo; own null gives "X" without promo; own "" stays
                // "" (the elvis only replaces null) and is not a promo.
                val promocode = initialParams.promocode ?: params.promocode
                val isPromo = !initialParams.promocode.isNullOrBlank()
                fetchSubscriptionProducts(
                    entity = entity,
                    promocode = promocode,
                    isPromo = isPromo
                )
            }
        }
            .filterNot { it.isSubscribed }
            .let { productList ->
                if (params.initialParams is ChannelInitialParams) {
                    // Trial presence picks which of the two flags decides; both branches cast the
                    // provider to ConfigParameterProviderImpl, so any other implementation would
                    // throw ClassCastException.
                    val hasTrials = productList.any { it.hasTrials }
                    if (
                        !hasTrials && (configParameterProvider as ConfigParameterProviderImpl).isOnlyShortSubscriptionFromContent() ||
                        hasTrials && (configParameterProvider as ConfigParameterProviderImpl).isOnlyShortSubscriptionFromContentWithTrial()
                    ) {
                        filterOnlyOneMonthSubscription(productList)
                    } else {
                        productList
                    }
                } else {
                    productList
                }
            }
    }

    private suspend fun fetchChannelProducts(
        entity: GetPriceEntity,
        promocode: String?
    ): List<PricedProductDom> {
        // getOrThrow rethrows the nested use case's failure out of run.
        return channelAdjustedProductsUseCase(ChannelAdjustedProductsUseCase.ChannelPriceParams(entity, promocode)).getOrThrow()
    }

    private suspend fun fetchSubscriptionProducts(
        entity: GetPriceEntity,
        promocode: String?,
        isPromo: Boolean
    ): List<PricedProductDom> {
        return getSubscriptionProductsUseCase(
            GetSubscriptionProductsUseCase.Params(
                priceEntity = entity,
                promocode = promocode,
                isPromo = isPromo
            )
        ).getOrThrow()
    }

    private suspend fun fetchVodProducts(
        entity: GetPriceEntity,
        originalVodId: String?,
        promocode: String?
    ): List<PricedProductDom> {
        // await suspends until the Rx source emits; an Rx error is thrown from here.
        return vodDetailsUseCase.getAdjustedProducts(entity, promocode, originalVodId).await()
    }

    /**
     * promocode is used for VOD and channel requests, and for subscriptions only when the
     * subscription params carry none.
     */
    data class Params(val initialParams: ContentDetailedParams, val promocode: String?)
}
