/*
 * Visibility tracking data for one music card, grouped by its shelf's id.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import ru.telvolin.feature.music.domain.model.MusicItemContentType
import ru.elsavo.common_api.VisibilityTrackingInfo

/**
 * Information about the music item tracked for visibility change
 */
data class MusicItemVisibilityTrackingInfo(
    val cardId: String,
    val cardName: String,
    val cardIndex: Int,
    val contentType: MusicItemContentType,
    val shelfVisibilityTrackingInfo: MusicShelfVisibilityTrackingInfo
) : VisibilityTrackingInfo {
    override val groupId: Any
        get() = shelfVisibilityTrackingInfo.shelfId
    override var tracked: Boolean = false
    override var followFirstItem: Boolean = false
    /**
     * The no-argument data class copy keeps only constructor values, so tracked resets to false in
     * the copy before followFirstItem is set.
     */
    override fun copy(followFirstItem: Boolean): VisibilityTrackingInfo = copy().also { it.followFirstItem = followFirstItem }
}
