/*
 * Loads a shelf of recommended videos for the player's additional-info panel and sends user input
 * on to helper executors. On Action.Initialize it checks a remote flag and picks an id from the
 * start params. It then fetches recommendations and favorites on the IO dispatcher and dispatches
 * Msg.Initialize, followed by a prompt label carrying the shelf title. Intents are split by type,
 * with common intents going to SimilarVodsIntentExecutor and focus intents to
 * SimilarVodsFocusIntentExecutor. The loader and both helpers share one
 * AdditionalInfoSelectionHandler, so the selection built at load time is the one the focus logic
 * later moves.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store

import atv.version.mts.R
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.VodStateful
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Action
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Intent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Label
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Msg
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.State
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoSelectionHandler
import ru.telvolin.feature_smart_player_impl.feature.main.AdditionalInfoEnabledAccessor
import ru.telvolin.feature_smart_player_impl.utils.PlayerExperimentProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.feature_smart_player_impl.utils.getExternalId
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.common.utils.resources.StringProviderImpl
import ru.telvolin.mtstv.huawei.api.domain.model.GetContextRecommendations
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent

internal class SimilarVodsExecutor(
    private val playerExperimentProvider: PlayerExperimentProvider,
    private val configParameterProvider: ConfigParameterProvider,
    private val getContextRecommendations: GetContextRecommendations,
    private val favoritesUseCase: HuaweiFavoritesUseCase,
    private val mgwGetFavoriteVodUseCase: MgwGetFavoriteVodUseCase,
    addFavoriteVodUseCase: AddFavoriteVodUseCase,
    deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase,
    resolveLabelType: ResolveLabelTypeUseCase,
    additionalInfoEnabled: AdditionalInfoEnabledAccessor
) : CoroutineExecutor<Intent, Action, State, Msg, Label>() {

    /**
     * Its logOnErrorHandler is installed on the loading coroutine, so a failed recommendation or
     * favorites request ends that launch without dispatching anything.
     */
    private val exceptionHandler = SimpleExceptionHandler()

    /**
     * A single instance is shared by the loader and both intent executors, so they all apply the
     * same selection rules.
     */
    private val selectionHandler = AdditionalInfoSelectionHandler(resolveLabelType)

    /**
     * This helper gets the executor's scope and references to dispatch and publish, so the work it
     * launches still reports through this store.
     */
    private val commonIntentExecutor = SimilarVodsIntentExecutor(
        additionalInfoEnabled,
        addFavoriteVodUseCase,
        deleteFavoriteVodUseCase,
        selectionHandler,
        scope,
        ::dispatch,
        ::publish
    )

    private val focusIntentExecutor = SimilarVodsFocusIntentExecutor(
        selectionHandler = selectionHandler,
        dispatch = ::dispatch
    )

    override fun executeAction(action: Action) {
        val getState: () -> State = ::state
        // Both the similar-shelf flag and the shelf name are read from the config provider held by
        // the experiment provider's implementation.
        val experimentConfigProvider = (playerExperimentProvider as PlayerExperimentProviderImpl)
            .configParameterProvider as ConfigParameterProviderImpl
        // Parsing is strict and case-sensitive. "true" enables the shelf, while "false", "TRUE",
        // "1" or any other text gives false.
        val enabled = experimentConfigProvider
            .getConfigParameter("AI_Voices_similar_enable", "false", true)
            .toBooleanStrictOrNull() ?: false
        // While the flag is off, every action is ignored, so the store keeps its initial state and
        // no request is made.
        if (!enabled) return
        when (action) {
            is Action.Initialize -> {
                // The id is chosen by start params type. An Ivi video with a non-empty seriesId
                // uses seriesGid, otherwise externalId, and any type not listed gives null.
                val externalId: String? = when (val params = action.params) {
                    is VodPlayerStartParams.SimpleVod -> params.getExternalId()
                    is VodPlayerStartParams.Episode -> params.seriesGid
                    is VodPlayerStartParams.Ivi -> {
                        // episodes of a series are matched by the series id
                        if (params.seriesId.isNotEmpty()) {
                            params.seriesGid
                        } else {
                            params.externalId
                        }
                    }
                    else -> null
                }
                // With no id there is nothing to ask recommendations for, so nothing is loaded.
                if (externalId != null) {
                    scope.launch(exceptionHandler.logOnErrorHandler) {
                        // A remote value overrides the shelf title, and the localized string
                        // resource is the fallback.
                        val shelfName = experimentConfigProvider.getConfigParameter(
                            "similar_shelf_name",
                            (experimentConfigProvider.stringProvider as StringProviderImpl)
                                .getString(R.string.similar_shelf_name)
                        )
                        // The network calls run on the IO dispatcher. After withContext returns,
                        // the coroutine resumes on the scope's dispatcher, where dispatch and
                        // publish are called.
                        val vods = withContext(Dispatchers.IO) {
                            getSimilarVods(externalId, shelfName)
                        }
                        dispatch(Msg.Initialize(shelfName, vods))
                        // The label is published after the state holds the vods, with the same
                        // shelf title used as the prompt text.
                        publish(Label.SetPromptText(shelfName))
                    }
                }
            }
            else -> Unit
        }
    }

    override fun executeIntent(intent: Intent) {
        // Each intent executor receives a getter rather than a snapshot, so it reads the current
        // state when it runs.
        val getState: () -> State = ::state
        when (intent) {
            is Intent.CommonIntent -> commonIntentExecutor.invoke(intent, getState)
            is Intent.FocusIntent -> focusIntentExecutor.invoke(intent, getState)
        }
    }

    /**
     * Combines the recommended content ids with the user's favorite videos into VodStateful items
     * carrying a default selection.
     */
    private suspend fun getSimilarVods(externalId: String, blockTitle: String): List<VodStateful> {
        // Suspends until the Rx source emits, and an error is thrown into the launching coroutine.
        val contentIds = getContextRecommendations(externalId).await()
        // favorites are taken from MGW or Huawei depending on the remote config
        val vods = if ((configParameterProvider as ConfigParameterProviderImpl).isMgwFavoriteVodEnabled()) {
            // For MGW, the items of all returned shelves are flattened and only ShelfItemContent
            // entries are kept.
            mgwGetFavoriteVodUseCase.run()
                .flatMap { it.items }
                .filterIsInstance<ShelfItemContent>()
        } else {
            // For Huawei, the favorites of every group are flattened and entries without a vod are
            // dropped.
            favoritesUseCase.getFavorites().flatMap { it.favorites }.mapNotNull { it.vod }
        }
        // The handler receives a fixed block key along with the title, the recommended ids and the
        // favorites, and builds the list that later focus moves work on.
        return selectionHandler.getVodStatefulListWithDefaultSelection(
            "similar_films_series",
            blockTitle,
            contentIds,
            vods
        )
    }
}
