package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

/**
 * Holds the dependencies for building player action executors. Each one is kept as a private
 * constructor property.
 */
internal class PlayerActionExecutorFactory(
    private val seriesInfoMemoryCache: SeriesInfoMemoryCache,
    private val playerExperimentProvider: PlayerExperimentProvider,
    private val internetCheckerUseCase: InternetCheckerUseCase,
    private val resolveLabelType: ResolveLabelTypeUseCase,
    private val parentControlUseCase: ParentControlUseCase
)
