package ru.telvolin.feature_smart_player_impl.di

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStoreFactory

/** The similar-titles row of one player screen. */
internal interface SimilarVodsModule {
    val similarVodsStore: SimilarVodsStore
}

/**
 * The store is created on first use, at most once. The accessor reads the player store on every
 * call, so the row follows the current additional-info flag.
 */
internal fun SimilarVodsModule(
    params: VodPlayerStartParams,
    deps: PlayerDependencies,
    playerStoreModule: PlayerStoreModule,
): SimilarVodsModule = object : SimilarVodsModule {
    override val similarVodsStore by lazy {
        SimilarVodsStoreFactory(
            storeFactory = deps.storeFactory,
            playerExperimentProvider = deps.playerExperimentProvider,
            configParameterProvider = deps.configParameterProvider,
            getContextRecommendations = deps.getContextRecommendations,
            favoritesUseCase = deps.favoritesUseCase,
            mgwGetFavoriteVodUseCase = deps.mgwGetFavoriteVodUseCase,
            addFavoriteVodUseCase = deps.addFavoriteVodUseCase,
            deleteFavoriteVodUseCase = deps.deleteFavoriteVodUseCase,
            resolveLabelType = deps.resolveLabelTypeUseCase,
        ).create(
            params = params,
            additionalInfoEnabled = { playerStoreModule.playerStore.state.isAdditionalInfoEnabled },
        )
    }
}
