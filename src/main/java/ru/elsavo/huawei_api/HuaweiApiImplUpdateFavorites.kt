/*
 * Rereads favorites, stores them through the same use case, then invokes the callback.
 */
package ru.elsavo.huawei_api

internal suspend fun HuaweiApiImpl.updateFavorites(callback: (() -> Unit)?) {
    val favorites = favoritesUseCase.getFavorites()
    favoritesUseCase.updateFavorites(favorites)
    callback?.invoke()
}
