package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.config.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** Subscription products of the platform. */
interface HuaweiSubscriptionsRepo {
    /** The products with these ids, with their platform prices and bought state. */
    fun getProductsByIds(productIds: List<String>): Single<List<PricedProductDom>>

    /** Genres with their icons (name and icoUrl), matched onto the platform genres by name. */
    fun getIcoGenres(): Single<List<Genre>>
}
