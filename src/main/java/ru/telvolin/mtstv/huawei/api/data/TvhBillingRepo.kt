package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.promocode.PromoProductsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** Prices and promocodes of the TV house billing. */
interface TvhBillingRepo {
    /** The products with the TV house prices applied ([promocode] discounts where it is valid). */
    fun getProductsWithAdjustPrice(products: List<PricedProductDom>, promocode: String?): Single<List<PricedProductDom>>

    /** Drops the products the billing has no price for. */
    fun filterProductsByExistsPrices(products: List<PricedProductDom>): Single<List<PricedProductDom>>

    /** The products a promocode gives. */
    fun getPromoProducts(promocode: String): Single<PromoProductsResponse>
}
