package ru.telvolin.mtstv.huawei.api.data.entity.vod

import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

/** A VOD category with the videos loaded so far; [added] marks that its row is already shown. */
data class VodCategory(
    val id: String,
    val name: String = "",
    val imageUrl: String? = null,
    val type: VodType? = null,
    val videos: MutableList<VodItem> = mutableListOf(),
) {
    var added: Boolean = false
        private set

    val title: String get() = name

    fun setAdded() {
        added = true
    }
}
