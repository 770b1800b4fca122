package ru.telvolin.feature_purchases.utils

import ru.telvolin.mtstv.huawei.api.data.entity.ProductType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** A subscription (paid periodically), as opposed to a one-off rental or purchase. */
val PricedProductDom.isSubscription: Boolean
    get() = productType == ProductType.SUBSCRIBE
