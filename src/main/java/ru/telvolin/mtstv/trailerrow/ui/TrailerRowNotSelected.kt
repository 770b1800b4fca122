/*
 * Row state with no card selected: poster, optional logo URLs, title, description and meta info.
 */
package ru.telvolin.mtstv.trailerrow.ui

import ru.telvolin.mtstv.huawei.api.data.entity.banner.MetaInfo

internal data class TrailerRowNotSelected(
    val posterUrl: String,
    val originalsUrl: String?,
    val kinostoriesUrl: String?,
    val title: String,
    val description: String,
    val info: MetaInfo,
) : TrailerRowState()
