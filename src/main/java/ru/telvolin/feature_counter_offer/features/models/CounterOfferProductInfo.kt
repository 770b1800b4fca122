package ru.telvolin.feature_counter_offer.features.models

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOfferProduct
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** The offer and the regular product it is made for. */
internal data class CounterOfferProductInfo(
    val counterOfferProduct: CounterOfferProduct,
    val product: PricedProductDom,
)
