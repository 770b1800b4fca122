/*
 * Carries the next VOD details and an animation flag; toString embeds the string form of
 * vodDetails itself.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

data class PlayerMsgShowNextVodDetails(
    val vodDetails: VodDetails,
    val isNeedAnimation: Boolean
) : PlayerMsg {
    override fun toString(): String = "ShowNextVodDetails(vodDetails=$vodDetails, isNeedAnimation=$isNeedAnimation)"
}
