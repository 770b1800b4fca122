package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

/** A row of watched VODs ("watched this week", "series", ...). */
data class VodBookmarksCategory(
    val name: String,
    val items: MutableList<VodItem>,
    val type: UIVodType,
) {
    val title: String get() = name

    val bookmarks: List<VodItem> get() = items

    val vodType: UIVodType get() = type
}
