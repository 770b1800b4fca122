package ru.telvolin.feature_purchases.features.select_product.models

import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** Opened for one product already known to the caller (a special offer): it is the only product shown. */
@Parcelize
data class ProductInitialParams(val product: PricedProductDom) : InitialParams
