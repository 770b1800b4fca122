/*
 * Links a category id to a program list that starts empty and can be replaced.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.tv

import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel

data class NowAtTvCategory(
    val id: String,
    var nowAtTvs: List<ProgramCommonModel> = emptyList()
)
