/*
 * Describes a program category by id, name, shelf type and total item count.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.tv

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType

data class ProgramCategory(
    val id: String,
    val name: String,
    val shelfType: ShelfType,
    val totalItems: Int
)
