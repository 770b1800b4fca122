/*
 * Pairs a category id and name with a shelf type.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.tv

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType

data class ChannelCategory(
    val id: String,
    val name: String,
    val shelfType: ShelfType,
)
