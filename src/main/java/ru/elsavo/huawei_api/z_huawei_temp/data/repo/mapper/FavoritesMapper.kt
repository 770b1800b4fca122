package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper

import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites.QueryFavoritesResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base.BaseMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.tv.FavoriteTvMapperImpl
import ru.telvolin.mtstv.huawei.api.data.entity.favorites.FavouriteContentType
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.Favorite
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.FavoritesCategory

/** The platform's favourites as the rows of the favourites screen: the VODs, then the channels. */
class FavoritesMapper(
    val favoriteTvMapperImpl: FavoriteTvMapperImpl,
) {

    /** VOD label images are relative to [urlPrefixForLabel]; a kind without favourites gives no row. */
    fun toCategories(contents: List<QueryFavoritesResponse.Content>, urlPrefixForLabel: String): List<FavoritesCategory> {
        val vods = contents.filter { it.contentType == FavouriteContentType.VOD }
            .mapNotNull { BaseMapper.mapVodItem(it.vod, urlPrefixForLabel) }
            .map { Favorite(it, Favorite.Type.VOD) }
        val channels = contents.filter { it.contentType == FavouriteContentType.CHANNEL && it.channel?.id != null }
            .map { Favorite(null, Favorite.Type.CHANNEL) }
        return listOfNotNull(
            vods.takeIf { it.isNotEmpty() }?.let { FavoritesCategory("", it, Favorite.Type.VOD) },
            channels.takeIf { it.isNotEmpty() }?.let { FavoritesCategory("", it, Favorite.Type.CHANNEL) },
        )
    }

    /** Ids of the favourite channels. */
    fun toChannelIds(contents: List<QueryFavoritesResponse.Content>): Set<String> =
        contents.filter { it.contentType == FavouriteContentType.CHANNEL }.mapNotNull { it.channel?.id }.toSet()
}
