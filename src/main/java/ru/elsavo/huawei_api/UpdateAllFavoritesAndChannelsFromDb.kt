/*
 * Runs the channel-info use case, updateMgwFavoriteVod(null), then updateFavorites(callback),
 * sequentially.
 */
package ru.elsavo.huawei_api

suspend fun HuaweiApiImpl.updateAllFavoritesAndChannelsFromDb(callback: () -> Unit) {
    getAllChannelInfoFromDbUseCase.run()
    updateMgwFavoriteVod(null)
    updateFavorites(callback)
}
