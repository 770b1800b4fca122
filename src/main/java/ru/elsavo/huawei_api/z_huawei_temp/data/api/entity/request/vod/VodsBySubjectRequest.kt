/*
 * Requests one page of VODs in a category.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod

import ru.telvolin.mtstv.huawei.api.data.entity.base.VodExcluder
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodFilter

/**
 * Paging is numeric here. [sortType], [filter] and [excluder] may each be null.
 */
data class VodsBySubjectRequest(
    val rowCount: Int,
    val pageOffset: Int,
    val categoryId: String,
    val sortType: String?,
    val filter: VodFilter?,
    val excluder: VodExcluder?,
)
