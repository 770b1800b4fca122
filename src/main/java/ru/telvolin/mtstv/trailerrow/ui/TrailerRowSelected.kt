/*
 * Row state for a selected card, with the same display fields as TrailerRowNotSelected plus the
 * poster change effect.
 */
package ru.telvolin.mtstv.trailerrow.ui

import ru.telvolin.mtstv.huawei.api.data.entity.banner.MetaInfo

internal data class TrailerRowSelected(
    val posterUrl: String,
    val originalsUrl: String?,
    val kinostoriesUrl: String?,
    val title: String,
    val description: String,
    val info: MetaInfo,
    val changePosterEffect: ChangePosterEffect,
) : TrailerRowState()
