/*
 * Describes a super shelf by id, shaped square by default, with optional icon and background
 * images.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.tv

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShapeType

data class SuperShelfModel(
    val gid: String,
    val type: ShapeType = ShapeType.SQUARE,
    val iconUrl: String? = null,
    val backgroundUrl: String? = null
)
