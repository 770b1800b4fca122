package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** The products with the TV house prices for [promocode] (null: without one). */
interface GetAdjustedPricesWithPromocodeUseCase {
    operator fun invoke(promocode: String?, products: List<PricedProductDom>): Single<List<PricedProductDom>>
}
