/*
 * Second-row episode item with row and item positions, name and optional details, all defaulted.
 */
package ru.telvolin.mtstv.common.posters2.model

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

data class EpisodeData(
    override val doubleRowPos: Int = 0,
    override val itemPos: Int = 0,
    val name: String = "",
    val episode: VodDetails.Episode? = null) : ISecondRowItem
