/*
 * Reloads favorites by fetching the current list from the Huawei favorites use case and passing
 * that same list back to its update method.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom

import ru.telvolin.epg_domain.usecase.UpdateFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import timber.log.Timber

class UpdateFavoritesUseCaseImpl(
    private val huaweiFavoritesUseCase: HuaweiFavoritesUseCase
) : UpdateFavoritesUseCase() {
    override suspend fun run() {
        Timber.i("run:")

        val favorites = huaweiFavoritesUseCase.getFavorites()
        huaweiFavoritesUseCase.updateFavorites(favorites)
    }
}
