package ru.telvolin.mtstv.huawei.api.data.entity.my_content

import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

/**
 * A purchased film of "my films": the VOD and the span of its purchase (epoch millis; null when the
 * platform gives none, an end far after the start meaning bought forever).
 */
data class MyFilmsModel(
    val vodItem: VodItem,
    val startTime: Long?,
    val endTime: Long?,
)

/** A "my films" group (rental, forever, preorder) with its films. */
data class MyFilmsCategory(
    val name: String,
    val myFilmsModels: MutableList<MyFilmsModel>,
)
