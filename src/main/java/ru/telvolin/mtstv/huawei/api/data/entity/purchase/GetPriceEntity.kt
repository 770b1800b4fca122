/*
 * Pairs an id with a media id, plus an optional code.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

data class GetPriceEntity(
    val id: String,
    val mediaId: String,
    val code: String? = null
)
