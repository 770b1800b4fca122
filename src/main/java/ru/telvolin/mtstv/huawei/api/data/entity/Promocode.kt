/*
 * Holds a promo code string, its state, a discount text and per-product discounts.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class Promocode(
    val code: String,
    val state: State,
    val discount: String,
    val productDiscounts: List<DiscountInfo>
) {
    enum class State {
        ACTIVATED,
        DEFAULT,
        TRIAL,
        DISABLED
    }
}
