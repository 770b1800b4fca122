package ru.telvolin.feature_gamification.features.level_details

import kotlin.coroutines.CoroutineContext
import ru.telvolin.mtstv.common.mvi.BaseFeatureExecutor

/** Nothing is loaded: the screen's content is static. */
class LevelDetailsExecutor(
    mainDispatcher: CoroutineContext,
    backgroundDispatcher: CoroutineContext,
) : BaseFeatureExecutor<LevelDetailsStore.Intent, LevelDetailsStore.Action, LevelDetailsStore.State, LevelDetailsStore.Msg, LevelDetailsStore.Label>(
    mainDispatcher, backgroundDispatcher
)
