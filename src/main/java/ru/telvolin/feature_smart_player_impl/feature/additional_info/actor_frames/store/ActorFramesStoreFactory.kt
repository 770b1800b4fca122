/*
 * Builds MVIKotlin stores for the actor frames screen. The constructor holds the providers and use
 * cases, and each create call combines them with two per-call accessors into a new executor. Each
 * store starts from a default State, and its bootstrapper dispatches Action.Initialize with the
 * given id on initialization. The executor then does the work, and the reducer turns its messages
 * into new states.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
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

/**
 * Every store made by this factory shares these dependencies; only the two accessors differ
 * between create calls. The executor takes them by position, so reordering its constructor
 * parameters means updating the argument list in create to match.
 */
internal class ActorFramesStoreFactory(
    val storeFactory: StoreFactory,
    val playerExperimentProvider: PlayerExperimentProvider,
    val configParameterProvider: ConfigParameterProvider,
    val resolveLabelType: ResolveLabelTypeUseCase,
    val getActorFrames: GetActorFramesUseCase,
    val searchUseCase: HuaweiSearchUseCase,
    val vodDetailsUseCase: HuaweiVodDetailsUseCase,
    val favoritesUseCase: HuaweiFavoritesUseCase,
    val mgwGetFavoriteVodUseCase: MgwGetFavoriteVodUseCase,
    val addFavoriteVodUseCase: AddFavoriteVodUseCase,
    val deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase
) {

    /**
     * Returns an anonymous ActorFramesStore that delegates all Store members to the store built by
     * storeFactory; the empty object body adds nothing. The store invokes the executorFactory
     * lambda to build its executor, which captures the accessors passed here. id goes unchanged
     * into the Initialize action, null included.
     */
    fun create(
        id: String?,
        additionalInfoEnabledAccessor: AdditionalInfoEnabledAccessor,
        playingStateAccessor: PlayingStateAccessor,
    ): ActorFramesStore =
        object : ActorFramesStore,
            Store<ActorFramesStore.Intent, ActorFramesStore.State, ActorFramesStore.Label> by storeFactory.create(
                name = "ActorFramesStore",
                initialState = ActorFramesStore.State(),
                bootstrapper = SimpleBootstrapper(ActorFramesStore.Action.Initialize(id)),
                executorFactory = {
                    ActorFramesExecutor(
                        playerExperimentProvider, configParameterProvider, resolveLabelType, getActorFrames,
                        searchUseCase, vodDetailsUseCase, favoritesUseCase, mgwGetFavoriteVodUseCase,
                        addFavoriteVodUseCase, deleteFavoriteVodUseCase, playingStateAccessor, additionalInfoEnabledAccessor
                    )
                },
                reducer = ActorFramesReducer()
            ) {}
}
