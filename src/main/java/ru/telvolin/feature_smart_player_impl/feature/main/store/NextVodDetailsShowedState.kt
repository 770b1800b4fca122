package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * Whether the card of the next title is on screen: not yet, shown, or hidden again (credits).
 */
sealed interface NextVodDetailsShowedState {

    data object NotShowed : NextVodDetailsShowedState

    data object Hidden : NextVodDetailsShowedState

    data class Showed(
        val vodDetails: VodDetails,
        val isNeedAnimation: Boolean,
    ) : NextVodDetailsShowedState

}
