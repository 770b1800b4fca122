package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity

/**
 * What the purchase state is asked for: the priced content and whether the user already has it
 * ([isSubscription]; such content answers Purchased without a product lookup).
 */
data class GetStateParams(
    val isSubscription: Boolean,
    val priceEntity: GetPriceEntity,
) {
    val isPurchased: Boolean
        get() = isSubscription

    val getPriceEntity: GetPriceEntity
        get() = priceEntity
}
