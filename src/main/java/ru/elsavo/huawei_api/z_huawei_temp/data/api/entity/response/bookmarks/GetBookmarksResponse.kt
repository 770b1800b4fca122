package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.bookmarks

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.Bookmark
import ru.telvolin.mtstv.huawei.api.data.entity.base.Playbill
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod

/** Answer to VSP/V3/QueryBookmark: the profile's bookmarks (watch positions). */
class GetBookmarksResponse(
    @SerializedName("bookmarks") val bookmarks: List<Bookmark>? = null,
    @SerializedName("total") val total: String? = null,
    /** The bookmarked contents: a VOD or a programme each. */
    @SerializedName("contents") val contents: List<Content>? = null,
) : BaseHuaweiResponse() {

    data class Content(
        @SerializedName("VOD") val vod: Vod? = null,
        @SerializedName("playbill") val playbill: Playbill? = null,
    )
}
