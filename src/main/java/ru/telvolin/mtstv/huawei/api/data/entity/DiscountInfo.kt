/*
 * Holds a discount's id with its discounted and former prices, both strings.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class DiscountInfo(
    val id: String,
    val discountPrice: String,
    val oldPrice: String,
)
