/*
 * Builds on demand either one executor or one Koin parameter list for a PlayerExecutor, and the
 * integer classId chooses which. invoke is the single entry point. It sends ids 7 and 13 to
 * createActionExecutor, sends ids that need only constructor arguments to createParameters, and
 * builds the rest inline from dependencies read off the executor and its intentExecutorFactory or
 * actionExecutorFactory. Callbacks handed to the products are `PlayerExecutor$executeIntent$1` or
 * `PlayerExecutor$playVodIntentExecutor$2$1` instances bound to the same executor and told apart
 * by a numeric index, and no index is reused between branches. Nothing is cached, so each invoke
 * call creates new objects.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.FetchNextBtnTimeoutActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.InitializeAdditionalInfoActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.InitializePlayerActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.PlayerActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.SubscribeToInternetCheckerActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.ChangeMovieStoryTypeIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.ChangePlayStateIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.CreateBookmarkIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.HandleClickOnCreditsControlsExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.HandleClickOnSelectedSettingIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.HandleClickOnTopMenuExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.HandleMovieStoriesTooltipIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.InternetCheckIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.ManageMovieStorySettingsFocusIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.ManageSettingsFocusIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.PlayerErrorIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.ReportVodFinishedIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.SetAvailableAudioTracksIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.SetAvailableSubtitlesIntentExecutor

/**
 * Ленивые фабрики исполнителей интентов и действий [PlayerExecutor], а также параметров Koin для них.
 * Вариант создаваемого объекта выбирается по [classId].
 */
class `PlayerExecutor$playVodIntentExecutor$2`(
    val executor: PlayerExecutor,
    val classId: Int
) : Lambda<Any>(0), () -> Any {
    /**
     * Returns Any because the type of the product depends on classId. Ids 0-3, 8, 17, 18, 21, 24,
     * 27 and any unlisted id give a ParametersHolder, ids 7, 13, 14 and 16 give an action
     * executor, and the remaining ids give an intent executor, so a caller must pair the id with
     * the type it expects.
     */
    override fun invoke(): Any {
        // Inside this block and the nested run calls, this@with stays the executor, so every
        // callback below is bound to the same PlayerExecutor. Bare names such as scope or
        // switchModeUseCase resolve first against the innermost factory receiver and then against
        // the executor.
        with(executor) {
            return when (classId) {
                // These ids build no executor here and only bundle constructor arguments, which
                // createParameters picks by the same classId; for example, id 0 yields scope,
                // executeIntent and the callbacks with indices 0 and 5.
                0 -> createParameters()
                1 -> createParameters()
                2 -> createParameters()
                3 -> createParameters()
                4 -> intentExecutorFactory.run {
                    ChangeMovieStoryTypeIntentExecutor(
                        switchModeUseCase,
                        getCopyVodByEpisode,
                        huaweiPlayVodUseCase,
                        huaweiBookmarkUseCase,
                        scope,
                        `PlayerExecutor$executeIntent$1`(this@with, 4),
                        `PlayerExecutor$executeIntent$1`(this@with, 5),
                        `PlayerExecutor$executeIntent$1`(this@with, 6),
                    )
                }
                // Example: classId 5 gives a ChangePlayStateIntentExecutor holding the callbacks
                // with indices 7 and 8, both built on the current executor.
                5 -> intentExecutorFactory.run {
                    ChangePlayStateIntentExecutor(
                        `PlayerExecutor$executeIntent$1`(this@with, 7),
                        `PlayerExecutor$executeIntent$1`(this@with, 8)
                    )
                }
                6 -> intentExecutorFactory.run {
                    CreateBookmarkIntentExecutor(createBookmarkUseCase, getCopyVodByEpisode)
                }
                // Ids 7 and 13 share createActionExecutor, which branches on classId again: 7
                // yields FetchNextBtnTimeoutActionExecutor, and 13 falls to its else branch.
                7 -> createActionExecutor()
                8 -> createParameters()
                9 -> intentExecutorFactory.run {
                    HandleClickOnSelectedSettingIntentExecutor(
                        movieStoriesShownRepository,
                        `PlayerExecutor$executeIntent$1`(this@with, 12),
                        `PlayerExecutor$executeIntent$1`(this@with, 13),
                        `PlayerExecutor$executeIntent$1`(this@with, 14),
                        playerExperimentProvider,
                    )
                }
                10 -> intentExecutorFactory.run {
                    HandleClickOnTopMenuExecutor(
                        movieStoriesShownRepository,
                        `PlayerExecutor$executeIntent$1`(this@with, 15),
                        `PlayerExecutor$executeIntent$1`(this@with, 16),
                        `PlayerExecutor$executeIntent$1`(this@with, 17),
                    )
                }
                11 -> intentExecutorFactory.run {
                    HandleClickOnCreditsControlsExecutor(
                        `PlayerExecutor$executeIntent$1`(this@with, 18),
                        `PlayerExecutor$executeIntent$1`(this@with, 19),
                        `PlayerExecutor$executeIntent$1`(this@with, 20)
                    )
                }
                12 -> intentExecutorFactory.run {
                    HandleMovieStoriesTooltipIntentExecutor(
                        movieStoriesShownRepository,
                        scope,
                        `PlayerExecutor$executeIntent$1`(this@with, 21)
                    )
                }
                // Reaches the else branch of createActionExecutor, so the product is an
                // InitializePlayerActionExecutor with callback index 22.
                13 -> createActionExecutor()
                14 -> actionExecutorFactory.run {
                    InitializeAdditionalInfoActionExecutor(
                        resolveLabelType,
                        parentControlUseCase,
                        `PlayerExecutor$executeIntent$1`(this@with, 23),
                        `PlayerExecutor$executeIntent$1`(this@with, 24),
                        scope,
                    )
                }
                15 -> intentExecutorFactory.run {
                    InternetCheckIntentExecutor(
                        scope,
                        internetCheckerUseCase,
                    )
                }
                16 -> actionExecutorFactory.run {
                    SubscribeToInternetCheckerActionExecutor(
                        internetCheckerUseCase,
                        scope,
                        `PlayerExecutor$executeIntent$1`(this@with, 25),
                        `PlayerExecutor$executeIntent$1`(this@with, 26)
                    )
                }
                17 -> createParameters()
                18 -> createParameters()
                19 -> intentExecutorFactory.run {
                    ManageMovieStorySettingsFocusIntentExecutor(
                        `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 2)
                    )
                }
                20 -> intentExecutorFactory.run {
                    ManageSettingsFocusIntentExecutor(`PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 3))
                }
                21 -> createParameters()
                22 -> intentExecutorFactory.run {
                    PlayerErrorIntentExecutor(
                        maintenanceUseCase,
                        scope,
                        `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 6),
                        `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 7),
                        playerExperimentProvider,
                    )
                }
                // Unlike the other branches, this one reads the use case from
                // intentExecutorFactory by explicit qualification instead of inside run, and it
                // passes no callback.
                23 -> ReportVodFinishedIntentExecutor(intentExecutorFactory.huaweiPlayVodUseCase)
                24 -> createParameters()
                25 -> intentExecutorFactory.run {
                    SetAvailableAudioTracksIntentExecutor(
                        `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 10),
                        stringProvider,
                        playerExperimentProvider
                    )
                }
                26 -> intentExecutorFactory.run {
                    SetAvailableSubtitlesIntentExecutor(
                        `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 11),
                        stringProvider,
                        playerExperimentProvider
                    )
                }
                // Id 27 and any unlisted id, such as 28 or a negative one, both end in
                // createParameters; 27 has its own branch there, while the others take its else
                // branch.
                27 -> createParameters()
                else -> createParameters()
            }
        }
    }

    /**
     * Maps classId to a Koin ParametersHolder. Koin hands these values to a definition by position
     * or by type, so reordering them can change which value a constructor receives. Ids without a
     * branch here, including executor ids if this is called directly, get scope with the callback
     * indices 14 and 15.
     */
    fun createParameters(): ParametersHolder {
        with(executor) {
            return when (classId) {
                // Only ids 0, 21 and 24 pass the executor's own executeIntent directly rather than
                // an indexed wrapper.
                0 -> parametersOf(
                    scope,
                    executeIntent,
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 0),
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 5)
                )
                1 -> parametersOf(
                    scope,
                    `PlayerExecutor$executeIntent$1`(this@with, 1),
                    `PlayerExecutor$executeIntent$1`(this@with, 2)
                )
                // Id 2 carries only scope, the shortest argument list here.
                2 -> parametersOf(scope)
                3 -> parametersOf(`PlayerExecutor$executeIntent$1`(this@with, 3))
                8 -> parametersOf(
                    `PlayerExecutor$executeIntent$1`(this@with, 10),
                    `PlayerExecutor$executeIntent$1`(this@with, 11)
                )
                17 -> parametersOf(
                    `PlayerExecutor$executeIntent$1`(this@with, 27),
                    `PlayerExecutor$executeIntent$1`(this@with, 28)
                )
                // Id 18 mixes the two callback families, taking index 29 of one and index 1 of the
                // other.
                18 -> parametersOf(
                    scope,
                    `PlayerExecutor$executeIntent$1`(this@with, 29),
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 1)
                )
                21 -> parametersOf(
                    scope,
                    executeIntent,
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 4)
                )
                24 -> parametersOf(
                    scope,
                    executeIntent,
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 8),
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 9)
                )
                27 -> parametersOf(
                    scope,
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 12),
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 13)
                )
                else -> parametersOf(
                    scope,
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 14),
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 15)
                )
            }
        }
    }

    /**
     * Public, so it can be called with any classId: only 7 yields
     * FetchNextBtnTimeoutActionExecutor, and every other id yields InitializePlayerActionExecutor.
     * Both products get their callback from executor directly, which is the same object that
     * this@with names in invoke.
     */
    fun createActionExecutor(): PlayerActionExecutor {
        with(executor) {
            with(actionExecutorFactory) {
                return when (classId) {
                    7 -> FetchNextBtnTimeoutActionExecutor(
                        playerExperimentProvider,
                        `PlayerExecutor$executeIntent$1`(executor, 9)
                    )
                    else -> InitializePlayerActionExecutor(
                        seriesInfoMemoryCache,
                        `PlayerExecutor$executeIntent$1`(executor, 22),
                    )
                }
            }
        }
    }
}
