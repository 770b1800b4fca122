/*
 * Reads the favourites page and adds or removes single favourites through the favourites API, each
 * step after the profile signal from waitDataForMgw completes. The favorites StateFlow holds only
 * the last result of getFavorites and starts as an empty list. addFavorite and deleteFavorite
 * don't touch that state, so observers see a change only after getFavorites is called again.
 */
package ru.elsavo.huawei_api.mgw.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.elsavo.huawei_api.mgw.model.data.AddFavoriteRequest
import ru.elsavo.huawei_api.mgw.model.data.DeleteFavoriteRequest
import ru.elsavo.huawei_api.mgw.model.data.FavoriteRequestItem
import ru.elsavo.huawei_api.mgw.model.data.MgwVodFavoriteType
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingle
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.elsavo.huawei_api.mgw.api.MgwFavoritesVodApi
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClientImpl
import ru.elsavo.huawei_api.mgw.api.MgwProfileAcquireBound
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class MgwFavoritesRepositoryImpl(
    private val mgwFavoritesVodApi: MgwFavoritesVodApi,
    private val mgwNetworkClient: MgwNetworkClient,
    private val mgwProfileAcquireBound: MgwProfileAcquireBound,
    localStorage: HuaweiLocalStorage,
    linkMapper: MgwLinkMapper,
    shelfItemRatingMapper: ShelfItemRatingMapper
) : MgwFavoritesRepository {

    private val pagesMapper = PagesMapper(localStorage, linkMapper, shelfItemRatingMapper)
    /**
     * The backing flow is private and exposed read-only through favorites, so only getFavorites
     * can change its value.
     */
    private val favoritesUpdateFlow = MutableStateFlow<List<ContentPage>>(emptyList())

    override val favorites: StateFlow<List<ContentPage>> = favoritesUpdateFlow.asStateFlow()

    override suspend fun getFavorites(): List<ContentPage> {
        mgwProfileAcquireBound.waitDataForMgw().await()
        // This needs the same MgwNetworkClientImpl cast and 200-item limit as the bookmarks page.
        // A response with null shelves gives an empty list.
        val result = (mgwNetworkClient as MgwNetworkClientImpl).getPages("FAVORITE_VOD", 0, 200).awaitSingle().shelves.orEmpty()
            .map(pagesMapper::fromShelfResponse)
        // StateFlow skips values equal to the current one, so a fetch that returns the same pages
        // doesn't notify collectors again.
        favoritesUpdateFlow.value = result
        return result
    }

    override suspend fun addFavorite(contentId: String, type: MgwVodFavoriteType) {
        mgwProfileAcquireBound.waitDataForMgw().await()
        // Each call sends a one-item list built from the given id and type, and any failure
        // reaches the caller.
        mgwFavoritesVodApi.addFavorites(AddFavoriteRequest(listOf(FavoriteRequestItem(contentId, type))))
    }

    override suspend fun deleteFavorite(contentId: String, type: MgwVodFavoriteType) {
        mgwProfileAcquireBound.waitDataForMgw().await()
        mgwFavoritesVodApi.deleteFavorites(DeleteFavoriteRequest(listOf(FavoriteRequestItem(contentId, type))))
    }
}
