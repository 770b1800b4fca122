/*
 * Pairs one new product ID with a nullable list of product IDs to cancel.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class UpdateSubscriptionModel(
    val newProductId : String,
    val cancelProductIds : List<String>?
)
