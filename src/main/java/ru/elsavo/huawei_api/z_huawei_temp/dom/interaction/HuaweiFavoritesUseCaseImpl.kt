/*
 * Reads the profile's favourites page by page, pushes the channel ids among them to the
 * favourite-flag stream, and maps the entries to category rows using the label base URL from local
 * storage. getFavorites runs on the injected dispatcher and waits for each page before asking for
 * the next. Only updateFavorites writes currentFavorites, and VOD favourites are added and deleted
 * directly through the repository.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Completable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites.QueryFavoritesResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFavouritesRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.FavoritesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.FavoritesCategory
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase

/**
 * The profile's favourites on the platform. Reading them also refreshes the favourite flags of the
 * channel lists; [updateFavorites] keeps the rows last handed in as the current ones.
 */
class HuaweiFavoritesUseCaseImpl(
    private val favouritesRepo: HuaweiFavouritesRepo,
    private val favouriteFlagRepo: HuaweiChannelFavouriteFlagRepo,
    private val local: HuaweiLocalStorage,
    private val mapper: FavoritesMapper,
    private val dispatcher: CoroutineDispatcher,
) : HuaweiFavoritesUseCase {

    /**
     * Volatile, so a value set on one thread is seen by readers on other threads; it stays empty
     * until the first update.
     */
    @Volatile
    var currentFavorites: List<FavoritesCategory> = emptyList()
        private set

    /** Every page of the favourites, as rows. */
    override suspend fun getFavorites(): List<FavoritesCategory> = withContext(dispatcher) {
        val contents = mutableListOf<QueryFavoritesResponse.Content>()
        // The loop ends on an empty page or once the gathered count reaches the reported total. A
        // null total counts as 0, so only the first page is read.
        do {
            // The offset is the number of entries gathered so far: after two pages of 20, the next
            // request starts at 40.
            val page = favouritesRepo.getFavorites(contents.size).await()
            val items = page.favorites.orEmpty()
            contents += items
        } while (items.isNotEmpty() && contents.size < (page.total ?: 0))
        favouriteFlagRepo.observable.onNext(mapper.toChannelIds(contents))
        mapper.toCategories(contents, local.getBaseUrlForLabel())
    }

    override suspend fun updateFavorites(favorites: List<FavoritesCategory>) {
        currentFavorites = favorites
    }

    override fun addVodFavorite(vodId: String): Completable = favouritesRepo.addVodFavorite(vodId)

    override fun deleteVodFavorite(vodId: String): Completable = favouritesRepo.deleteVodFavorite(vodId)
}
