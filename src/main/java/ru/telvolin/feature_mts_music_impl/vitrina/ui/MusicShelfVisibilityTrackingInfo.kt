/*
 * Describes a music shelf for visibility tracking, with mutable tracked and first-item flags.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.elsavo.common_api.VisibilityTrackingInfo

data class MusicShelfVisibilityTrackingInfo(
    override val shelfId: String,
    override val shelfName: String?,
    val shelfType: MusicShelf.Type,
    val shelfIndex: Int,
) : VisibilityTrackingInfo {
    override var tracked: Boolean = false
    override var followFirstItem: Boolean = false
    /**
     * The no-argument data-class copy keeps only constructor values, so the result starts with
     * tracked false before followFirstItem is set.
     */
    override fun copy(followFirstItem: Boolean): VisibilityTrackingInfo = copy().also { it.followFirstItem = followFirstItem }
}
