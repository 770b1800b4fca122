/*
 * Works out the purchase state of one content item for the payment flow. A purchase flag already
 * set in the params gives Purchased at once. Otherwise the code loads the item's products with
 * their subscription status and drops any product whose id is reported as blocked. The remaining
 * products map to NoContent, Purchased or NotPurchased, and NotPurchased carries a preselected
 * product chosen from config parameters. The product lookup runs on the io scheduler.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseStateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetStateParams
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiCheckProductIdIsBlockedUseCase

class GetPurchaseState(
        private val local: HuaweiLocalStorage,
        private val checkProductIdsBlockedUseCase: HuaweiCheckProductIdIsBlockedUseCase,
        private val configParameterProvider: ConfigParameterProvider,
        private val huaweiVodDetailsUseCase: HuaweiVodDetailsUseCase,
) : GetPurchaseStateUseCase() {

    override fun buildUseCaseObservable(params: GetStateParams?): Single<PurchaseState> {
        // A null params throws here, before any Single is built.
        val getPriceEntity = params!!.getPriceEntity

        return Single.just(params.isPurchased)
            .flatMap {
                when {
                    it -> Single.just<PurchaseState>(PurchaseState.Purchased(getPriceEntity.id))
                    else -> getProducts(getPriceEntity)
                }
            }
    }

    private fun getProducts(price: GetPriceEntity): Single<PurchaseState> {
        // Gets the adjusted products, asks the blocking use case about all their ids, and keeps
        // only the products whose ids are not in the returned set.
        return huaweiVodDetailsUseCase.getAdjustedProductsWithSubscribed(price, null, price.id).flatMap { info ->
        checkProductIdsBlockedUseCase.execute(
            info.map { it.id }
        ).map { productIdsBlocked ->
            info
                .filter { it.id !in productIdsBlocked }
        } }.map<PurchaseState> { products ->
            when {
                // This case also covers items whose products were all filtered out as blocked.
                products.isEmpty() -> {
                    PurchaseState.NoContent(price.id)
                }
                else -> {
                    when {
                        // A single subscribed product is enough for the whole item to count as
                        // purchased.
                        products.any { it.isSubscribed } -> {
                            PurchaseState.Purchased(price.id)
                        }
                        else -> {
                            // The config lookups below are made through the implementation type,
                            // so the injected provider is cast to it.
                            val provider = configParameterProvider as ConfigParameterProviderImpl
                            PurchaseState.NotPurchased(
                                localId = price.id,
                                pricedProducts = products,
                                preselectedProduct = when {
                                    provider.isSubscriptionButtonEnabled() -> {
                                        // Prefer the product configured for the subscription button
                                        val subscriptionButtonProductId = provider.getConfigParameter("moneta_subscription_button_subs_id")
                                        // If no product has the configured id, or the id is
                                        // missing from the config, the instant-product rule picks
                                        // the product instead.
                                        products.find { it.id == subscriptionButtonProductId }
                                            ?: findInstantProduct(pricedProducts = products)
                                    }
                                    else -> {
                                        findInstantProduct(pricedProducts = products)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
        .subscribeOn(Schedulers.io())
    }

    /**
     * The caller only passes a non-empty list, so the final !! fallbacks always find a product.
     */
    private fun findInstantProduct(pricedProducts: List<PricedProductDom>): PricedProductDom {
        // Any option other than "sd" prefers HD products first
        val preselectedOptionId = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("first_purchase_opt", "sd")
        return when {
            // The order of preference is HD rent, then HD buy, then SD rent, then the lowest
            // price. For example, a list with only SD rent and HD buy picks HD buy.
            preselectedOptionId != "sd" -> {
                pricedProducts.firstOrNull { it.finalType == FinalType.RENT_TVOD_HD }
                    ?: pricedProducts.firstOrNull { it.finalType == FinalType.BUY_EST_HD }
                    ?: pricedProducts.firstOrNull { it.finalType == FinalType.RENT_TVOD_SD }
                    ?: pricedProducts.minByOrNull { it.price }!!
            }
            else -> {
                // By default the cheapest product with trial days is picked. For example, with
                // trial products at 199 and 99 kopeikas and a non-trial one at 50, the 99 product
                // is chosen. Without any trial product, the cheapest product overall is picked.
                pricedProducts
                    .filter { it.trialDays != 0 }
                    .minByOrNull { it.priceKopeikas }
                    ?: pricedProducts.minByOrNull { it.priceKopeikas }!!
            }
        }
    }


}
