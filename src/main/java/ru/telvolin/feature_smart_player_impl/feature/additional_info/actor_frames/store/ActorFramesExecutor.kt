/*
 * Runs the actor frames store's side of the MVI loop: it turns startup actions into an initial
 * message and routes every user intent to one of two sub-executors by intent kind. Both
 * sub-executors write through this executor's own dispatch, and the common one can also publish
 * labels and launch work in this executor's coroutine scope. Nothing is dispatched on startup
 * unless the actor-frames-on-pause experiment is enabled.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoSelectionHandler
import ru.telvolin.feature_smart_player_impl.feature.main.AdditionalInfoEnabledAccessor
import ru.telvolin.feature_smart_player_impl.feature.main.PlayingStateAccessor
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase
import ru.elsavo.huawei_api.mgw.usecase.GetActorFramesUseCase

internal class ActorFramesExecutor(
    private val playerExperimentProvider: PlayerExperimentProvider,
    configParameterProvider: ConfigParameterProvider,
    resolveLabelType: ResolveLabelTypeUseCase,
    getActorFrames: GetActorFramesUseCase,
    searchUseCase: HuaweiSearchUseCase,
    vodDetailsUseCase: HuaweiVodDetailsUseCase,
    favoritesUseCase: HuaweiFavoritesUseCase,
    mgwGetFavoriteVodUseCase: MgwGetFavoriteVodUseCase,
    addFavoriteVodUseCase: AddFavoriteVodUseCase,
    deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase,
    playingStateAccessor: PlayingStateAccessor,
    additionalInfoEnabledAccessor: AdditionalInfoEnabledAccessor
) : CoroutineExecutor<ActorFramesStore.Intent, ActorFramesStore.Action, ActorFramesStore.State, ActorFramesStore.Msg, ActorFramesStore.Label>() {

    /**
     * Handles every CommonIntent; it receives the use cases, accessors, scope and output callbacks
     * so that loading and favourite changes happen outside this class.
     */
    private val commonIntentExecutor: ActorFramesIntentExecutor

    /**
     * Handles every FocusIntent with pure state rewrites and no coroutine work.
     */
    private val focusIntentExecutor: ActorFramesFocusIntentExecutor

    init {
        // Both executors share one selection handler
        val selectionHandler = AdditionalInfoSelectionHandler(resolveLabelType)

        // Bound references to dispatch and publish let the sub-executor emit messages and labels
        // into this store without holding the executor itself.
        commonIntentExecutor = ActorFramesIntentExecutor(
            getActorFrames,
            searchUseCase,
            vodDetailsUseCase,
            favoritesUseCase,
            mgwGetFavoriteVodUseCase,
            addFavoriteVodUseCase,
            deleteFavoriteVodUseCase,
            configParameterProvider,
            scope,
            playingStateAccessor,
            additionalInfoEnabledAccessor,
            selectionHandler,
            ::dispatch,
            ::publish
        )

        // Gets only a message callback, so focus moves can change state but never emit labels.
        focusIntentExecutor = ActorFramesFocusIntentExecutor(
            selectionHandler = selectionHandler,
            resultDispatcher = ::dispatch
        )
    }

    override fun executeAction(action: ActorFramesStore.Action) {
        val getState: () -> ActorFramesStore.State = ::state
        // With the experiment off, the store never receives Initialize and keeps its initial
        // state.
        if (!playerExperimentProvider.isActorFramesOnPauseEnabled()) return
        if (action is ActorFramesStore.Action.Initialize) {
            // A null external id skips initialisation entirely, so no Msg is sent.
            action.vodExternalId?.let {
                dispatch(ActorFramesStore.Msg.Initialize(vodExternalId = it))
            }
        }
    }

    override fun executeIntent(intent: ActorFramesStore.Intent) {
        // A reference to state rather than a snapshot, so each sub-executor reads whatever state
        // is current when it calls it, including after its own dispatches.
        val getState: () -> ActorFramesStore.State = ::state
        when (intent) {
            is ActorFramesStore.Intent.CommonIntent -> commonIntentExecutor.invoke(intent, getState)
            is ActorFramesStore.Intent.FocusIntent -> focusIntentExecutor.invoke(intent, getState)
        }
    }
}
