package ru.elsavo.huawei_api.data.repo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.data.entity.billing.CreateableSubscription
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.promocode.PromoProductsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.billing.GetAdjustedProductPricesRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetAdjustedProductPricesResponse
import ru.elsavo.huawei_api.data.api.entity.billing.GetRelatedSubscriptionsAndProductsRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetRelatedSubscriptionsAndProductsResponse
import ru.elsavo.huawei_api.data.api.entity.promocode.PromoProductsRequest

/**
 * TV house billing: the subscriber's prices of platform products (promocode discounts included),
 * promo products, related subscriptions and subscription creation.
 */
class TvhBillingRepoImpl(
    private val api: TvHouseNetworkClient,
) : TvhBillingRepo {

    /** Asks the billing for the prices of [products] and writes them into the products in place. */
    fun getAdjustedPrices(products: List<PricedProductDom>, promocode: String?): Single<List<PricedProductDom>> {
        if (products.isEmpty()) return Single.just(products)
        return api.getAdjustedPrices(GetAdjustedProductPricesRequest(products.map { it.id }.distinct(), promocode?.takeIf { it.isNotBlank() }))
            .map { response ->
                val prices = response.products.associateBy { it.productId }
                products.onEach { product -> prices[product.id]?.let { product.applyPrice(it, promocode) } }
            }
    }

    override fun getProductsWithAdjustPrice(products: List<PricedProductDom>, promocode: String?): Single<List<PricedProductDom>> =
        getAdjustedPrices(products, promocode)

    /** Keeps the products the billing has a price for, with that price applied. */
    override fun filterProductsByExistsPrices(products: List<PricedProductDom>): Single<List<PricedProductDom>> {
        if (products.isEmpty()) return Single.just(products)
        return api.getAdjustedPrices(GetAdjustedProductPricesRequest(products.map { it.id }.distinct()))
            .map { response ->
                val prices = response.products.associateBy { it.productId }
                products.filter { product -> prices[product.id]?.let { product.applyPrice(it, null) } != null }
            }
    }

    override fun getPromoProducts(promocode: String): Single<PromoProductsResponse> =
        api.getPromoProducts(PromoProductsRequest(promocode))

    /** What buying [productId] would cancel or is blocked by, and the products that may replace it. */
    fun getRelatedSubscriptions(productId: String): Single<GetRelatedSubscriptionsAndProductsResponse> =
        api.getRelatedSubscriptions(GetRelatedSubscriptionsAndProductsRequest(productId))

    fun createSubscription(subscription: CreateableSubscription): Single<Subscription> =
        api.createSubscription(subscription)

    /**
     * Billing prices are in kopecks. A discounted price keeps the former one as [PricedProductDom.oldPrice]
     * and marks the promocode that gave it as active.
     */
    private fun PricedProductDom.applyPrice(adjusted: GetAdjustedProductPricesResponse.AdjustedPrice, promocode: String?): PricedProductDom {
        val original = adjusted.originalPrice ?: adjusted.price
        price = adjusted.price / 100.0
        priceKopeikas = adjusted.price.toInt()
        if (original > adjusted.price) {
            oldPrice = original / 100.0
            priceNoDiscount = (original / 100.0).toString()
            if (!promocode.isNullOrBlank()) activePromoCode = promocode
        }
        return this
    }
}
