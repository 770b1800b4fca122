package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.my_content

import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject
import ru.telvolin.mtstv.huawei.api.data.entity.billing.AvailableProduct
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/**
 * A platform subscription (a subject whose "products" custom field lists the products it is sold
 * as) joined with those products: the platform's priced product and, once the TV-house backend has
 * answered, its view of the product (the subscriber's current subscription, bonuses).
 */
data class SubscriptionCombined(
    val subject: Subject,
    val type: SubscriptionType,
    var products: List<CombinedProduct> = emptyList(),
) {
    class CombinedProduct(
        var platformProduct: PricedProductDom,
        var tvhProduct: AvailableProduct? = null,
    )
}
