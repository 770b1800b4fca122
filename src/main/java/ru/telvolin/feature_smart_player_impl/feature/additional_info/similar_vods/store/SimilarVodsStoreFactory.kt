/*
 * Builds SimilarVodsStore instances on top of MVIKotlin's StoreFactory. The factory keeps the
 * shared use cases and providers; each create call adds its own start params and additional-info
 * accessor, hands them to a fresh executor, and returns an object that implements SimilarVodsStore
 * by delegating every Store member to the created store. At start the bootstrapper sends
 * Action.Initialize with those params, and state changes go through SimilarVodsReducer.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store

import com.arkivanov.mvikotlin.core.utils.ExperimentalMviKotlinApi
import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.coroutineExecutorFactory
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Action
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Intent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Label
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Msg
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.State
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoSelectionHandler
import ru.telvolin.feature_smart_player_impl.feature.main.AdditionalInfoEnabledAccessor
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.GetContextRecommendations
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase

/**
 * Holds only dependencies shared by all stores, so one factory can create several stores with
 * different params.
 */
internal class SimilarVodsStoreFactory(
    private val storeFactory: StoreFactory,
    private val playerExperimentProvider: PlayerExperimentProvider,
    private val configParameterProvider: ConfigParameterProvider,
    private val getContextRecommendations: GetContextRecommendations,
    private val favoritesUseCase: HuaweiFavoritesUseCase,
    private val mgwGetFavoriteVodUseCase: MgwGetFavoriteVodUseCase,
    private val addFavoriteVodUseCase: AddFavoriteVodUseCase,
    private val deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase,
    private val resolveLabelType: ResolveLabelTypeUseCase,
) {

    /**
     * Each call builds a new, independent store; params and accessor apply to that store only.
     */
    fun create(
        params: VodPlayerStartParams,
        additionalInfoEnabled: AdditionalInfoEnabledAccessor
    ): SimilarVodsStore = object : SimilarVodsStore,
        Store<Intent, State, Label> by storeFactory.create(
            name = "SimilarVodsStore",
            initialState = State(),
            bootstrapper = SimpleBootstrapper(Action.Initialize(params)),
            executorFactory = {
                SimilarVodsExecutor(
                    playerExperimentProvider, configParameterProvider, getContextRecommendations, favoritesUseCase,
                    mgwGetFavoriteVodUseCase, addFavoriteVodUseCase, deleteFavoriteVodUseCase, resolveLabelType,
                    additionalInfoEnabled
                )
            },
            reducer = SimilarVodsReducer()
        ) {}
}
