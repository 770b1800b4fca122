/*
 * Removes a movie from favorites through the same two-backend choice: MGW gets the whole pair,
 * while Huawei gets only the first element, followed by a delayed favorites refresh.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

class DeleteFavoriteVodUseCase(
    private val mgwDeleteFavoriteVodUseCase: MgwDeleteFavoriteVodUseCase,
    private val huaweiFavoriteUseCase: HuaweiFavoritesUseCase,
    private val huaweiApi: HuaweiApi,
    private val configParameterProvider: ConfigParameterProvider,
) : BaseCoroutineUseCase<Pair<String, Any?>, Unit>() {
    override suspend fun run(params: Pair<String, Any?>) {
        // Requires the provider to be ConfigParameterProviderImpl; any other implementation makes
        // the cast throw.
        if ((configParameterProvider as ConfigParameterProviderImpl).isMgwFavoriteVodEnabled()) {
            mgwDeleteFavoriteVodUseCase.invoke(params)
        } else {
            // A failed delete rethrows from await, so the delay and the refresh are skipped.
            huaweiFavoriteUseCase.deleteVodFavorite(params.first).await()
            // Give the backend time to apply the change before reloading favorites
            delay(DELAY_API_STATE_UPDATED)
            huaweiApi.updateFavorites()
        }
    }

    companion object {
        private const val DELAY_API_STATE_UPDATED = 1000L
    }
}
