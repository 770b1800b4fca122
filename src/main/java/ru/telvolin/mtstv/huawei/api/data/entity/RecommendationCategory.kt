package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

data class RecommendationCategory(
    val name: String,
    val recommendations: List<VodItem>
) {
    /**
     * This empty companion lets other files declare extension functions on
     * RecommendationCategory.Companion.
     */
    companion object

    /** The now-on-TV row of favourite channels on the main page: its shelf id and its row id (4). */
    object Favourite {
        const val name = "now_on_tv"
        const val id = "4"
    }
}
