package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Completable
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.FavoritesCategory

/** Favorites of the current profile kept by the IPTV backend. */
interface HuaweiFavoritesUseCase {

    suspend fun getFavorites(): List<FavoritesCategory>

    /** Publishes [favorites] as the current favorites to the app's subscribers. */
    suspend fun updateFavorites(favorites: List<FavoritesCategory>)

    fun addVodFavorite(vodId: String): Completable

    fun deleteVodFavorite(vodId: String): Completable
}
