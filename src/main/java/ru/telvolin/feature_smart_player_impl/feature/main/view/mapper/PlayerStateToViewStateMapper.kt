package ru.telvolin.feature_smart_player_impl.feature.main.view.mapper

import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase

/**
 * What PlayerViewStateFlowCollector needs to turn a PlayerState into a PlayerViewState: the
 * readable names of audio tracks come from [languagesUseCase].
 */
internal class PlayerStateToViewStateMapper(
    val languagesUseCase: HuaweiLanguagesUseCase,
)
