package ru.telvolin.feature_gamification.features.levels_list

import kotlin.coroutines.CoroutineContext
import ru.telvolin.mtstv.common.mvi.BaseFeatureExecutor

/** Nothing is loaded: the screen's content is static. */
class LevelsListExecutor(
    mainDispatcher: CoroutineContext,
    backgroundDispatcher: CoroutineContext,
) : BaseFeatureExecutor<LevelsListStore.Intent, LevelsListStore.Action, LevelsListStore.State, LevelsListStore.Msg, LevelsListStore.Label>(
    mainDispatcher, backgroundDispatcher
)
