package ru.telvolin.feature_mts_music_impl.vitrina.ui

import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.elsavo.common_api.VisibilityTrackingInfo

/**
 * Equality covers all four fields, so one shelf at another index differs.
 */
data class MusicShelfVisibilityTrackingInfo(
    val shelfId: String,
    val shelfName: String?,
    val shelfType: MusicShelf.Type,
    val shelfIndex: Int,
) : VisibilityTrackingInfo
