/*
 * Converts paged channel and VOD results into PackageContentItem pages, and merges adjusted price
 * data into priced products. The two paging methods cast the untyped items list, map each element,
 * and copy total, offset and count unchanged. includeAdjustedPrices first drops products without a
 * matching price via filterProductsByExistsPrices, then updates each remaining product in place
 * from the price found by productId.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.purchase

import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.data.entity.billing.ProductPrice
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageContentItem
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.huawei.api.utils.kopeikasToRubDouble

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
object PackageContentMapper {

    /**
     * VOD types reported as SERIES by vodsToShowableContent; every other type becomes MOVIE.
     */
    val seriesTypes = listOf(VodType.COMMON_SERIES, VodType.SEASON, VodType.SEASON_SERIES)

    fun channelsToShowableContent(channelsPaginator: Paginator<*>): Paginator<PackageContentItem> {
        // The cast is unchecked, so items of another type fail inside map, not at the cast.
        val items = (channelsPaginator.items as List<ChannelComposed>)
            .map {
                // A missing name or logo becomes an empty string, never null.
                PackageContentItem(
                    id = it.id,
                    name = it.static.name ?: "",
                    pictureUrl = it.static.logo?.url ?: "",
                    type = ContentItemType.CHANNEL
                )
            }
        return Paginator(channelsPaginator.total, channelsPaginator.offset, channelsPaginator.count, items)
    }

    fun vodsToShowableContent(vodsPaginator: Paginator<*>): Paginator<PackageContentItem> {
        val items = (vodsPaginator.items as List<Vod>)
            .map {
                // Only the first poster is used; no poster gives an empty pictureUrl.
                PackageContentItem(
                    id = it.id,
                    name = it.name,
                    pictureUrl = it.picture?.posters?.getOrNull(0) ?: "",
                    type = if (it.vodType in seriesTypes) ContentItemType.SERIES else ContentItemType.MOVIE
                )
            }
        return Paginator(vodsPaginator.total, vodsPaginator.offset, vodsPaginator.count, items)
    }

    fun includeAdjustedPrices(
        products: List<PricedProductDom>,
        adjusted: List<ProductPrice>,
        promoCode: String?,
    ): ArrayList<PricedProductDom> {
        // Products with no entry in adjusted are dropped, so the result can be shorter than
        // products.
        val existsPriced = filterProductsByExistsPrices(products, adjusted)
        val updated = existsPriced.map { product ->
            val productPrice = adjusted.find { it.productId == product.id }
            // apply returns the same product object, so the caller's products are modified too.
            product.apply {
                priceKopeikas = productPrice?.discountPrice ?: 0
                price = productPrice?.discountPrice.kopeikasToRubDouble()
                if (productPrice != null) {
                    // A discount exists only when discountPrice differs from price; the
                    // undiscounted price is then kept as a rounded string and as oldPrice.
                    if (productPrice.discountPrice != productPrice.price) {
                        priceNoDiscount = Utils.roundPrice(productPrice.price.kopeikasToRubDouble())
                        oldPrice = productPrice.price.kopeikasToRubDouble()
                    } else {
                        priceNoDiscount = ""
                        // oldPrice copies the price just assigned, since discount and full price
                        // are equal here.
                        oldPrice = product.price
                    }
                    // activePromoCode changes only when a voucher was applied; otherwise its
                    // earlier value stays.
                    if (productPrice.voucherId != null) activePromoCode = promoCode
                    promotionTimeToLive = productPrice.promotion?.timeToLiveValue
                    promotionTimeToLiveType = productPrice.promotion?.timeToLiveType
                    hasTrials = productPrice.hasTrialDays()
                    trialDays = productPrice.trialDays ?: 0
                    // True only if some bonus comes from MTS_PREMIUM; null bonuses give false.
                    includesPremium = productPrice.bonuses?.any { it.contentProvider == "MTS_PREMIUM" } ?: false
                }
            }
        }
        return ArrayList(updated)
    }

    fun filterProductsByExistsPrices(
        products: List<PricedProductDom>,
        prices: List<ProductPrice>,
    ): ArrayList<PricedProductDom> {
        // Each membership check below scans this list, once per product.
        val priceIds = prices.map { it.productId }
        return products.filter { it.id in priceIds } as ArrayList<PricedProductDom>
    }
}
