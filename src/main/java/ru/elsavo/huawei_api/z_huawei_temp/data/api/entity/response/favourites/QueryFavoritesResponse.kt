package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.favorites.FavouriteContentType

/** Answer to VSP/V3/QueryFavorite: one page of the favourites and their total. */
class QueryFavoritesResponse(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("favorites") val favorites: List<Content>? = null,
) : BaseHuaweiResponse() {

    /** A favourite: the VOD or the channel it is, as [contentType] tells. */
    data class Content(
        @SerializedName("contentType") val contentType: FavouriteContentType? = null,
        @SerializedName("VOD") val vod: Vod? = null,
        @SerializedName("channel") val channel: Channel? = null,
    )

    data class Channel(
        @SerializedName("ID") val id: String? = null,
        @SerializedName("name") val name: String? = null,
    )
}
