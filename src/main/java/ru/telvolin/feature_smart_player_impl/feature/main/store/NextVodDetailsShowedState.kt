package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * Showed is the only variant, so a when over this type needs just that branch.
 */
sealed interface NextVodDetailsShowedState {

    data class Showed(
        val vodDetails: VodDetails,
        val isNeedAnimation: Boolean,
    ) : NextVodDetailsShowedState

}
