/*
 * Each method wraps one favourites request, and the add and delete calls drop the response body
 * and only signal completion. Channel calls rebuild the shared flag set from its current value.
 * VOD calls leave that set untouched.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Completable
import io.reactivex.Single
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.favourites.QueryFavoritesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites.QueryFavoritesResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.favourites.CreateFavoritesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.favourites.DeleteFavoritesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites.FavoriteForCreation
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo
import ru.telvolin.mtstv.huawei.api.data.entity.favorites.FavouriteContentType

/**
 * Favourites of the profile on the platform (channels and VODs); a successful channel change is also applied to the
 * favourite flags the channel lists follow.
 */
class HuaweiFavouritesRepo(
    private val api: HuaweiNetworkClient,
    private val favouriteFlagRepo: HuaweiChannelFavouriteFlagRepo,
) {

    /**
     * The id is added to the flag set only after the request succeeds. On failure the error passes
     * on and nothing is emitted. Adding an id already present emits an equal set.
     */
    fun addChannelFavorite(channelId: String): Completable =
        api.createFavorites(CreateFavoritesRequest(listOf(FavoriteForCreation(channelId, FavouriteContentType.CHANNEL))))
            .doOnSuccess { favouriteFlagRepo.observable.onNext(favouriteFlagRepo.observable.value.orEmpty() + channelId) }
            .ignoreElement()

    /**
     * On success this emits the current set minus the id. An id not in the set leaves it as it
     * was.
     */
    fun deleteChannelFavorite(channelId: String): Completable =
        api.deleteFavorites(DeleteFavoritesRequest(listOf(channelId), listOf(FavouriteContentType.CHANNEL)))
            .doOnSuccess { favouriteFlagRepo.observable.onNext(favouriteFlagRepo.observable.value.orEmpty() - channelId) }
            .ignoreElement()

    /** The page of the profile's favourites from [offset]. */
    fun getFavorites(offset: Int): Single<QueryFavoritesResponse> =
        api.queryFavorites(QueryFavoritesRequest(offset = offset))

    /**
     * Only the platform is changed; the channel favourite flags do not follow VODs.
     */
    fun addVodFavorite(vodId: String): Completable =
        api.createFavorites(CreateFavoritesRequest(listOf(FavoriteForCreation(vodId, FavouriteContentType.VOD)))).ignoreElement()

    /**
     * Sends the id with the VOD content type, each wrapped in a one-element list.
     */
    fun deleteVodFavorite(vodId: String): Completable =
        api.deleteFavorites(DeleteFavoritesRequest(listOf(vodId), listOf(FavouriteContentType.VOD))).ignoreElement()
}
