package ru.elsavo.huawei_api.mgw.data

import kotlinx.coroutines.flow.StateFlow
import ru.elsavo.huawei_api.mgw.model.data.MgwVodFavoriteType

/** Favourite films and series on MGW; [favorites] holds the last list read. */
interface MgwFavoritesRepository {
    val favorites: StateFlow<List<ContentPage>>

    suspend fun getFavorites(): List<ContentPage>

    suspend fun addFavorite(contentId: String, type: MgwVodFavoriteType)

    suspend fun deleteFavorite(contentId: String, type: MgwVodFavoriteType)
}
