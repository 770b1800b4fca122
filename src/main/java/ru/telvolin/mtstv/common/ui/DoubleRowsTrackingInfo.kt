/*
 * Visibility-tracking data for a shelf with two adapters. tracked and followFirstItem are body
 * properties, so they are excluded from equality and from the generated copy.
 */
package ru.telvolin.mtstv.common.ui

import androidx.leanback.widget.ObjectAdapter
import ru.elsavo.common_api.VisibilityTrackingInfo

data class DoubleRowsTrackingInfo(
    override val shelfId: String,
    override val shelfName: String,
    val firstAdapter: ObjectAdapter?,
    private val secondAdapter: ObjectAdapter?,
) : VisibilityTrackingInfo {
    override var tracked: Boolean = false
    override var followFirstItem: Boolean = false
    /**
     * The generated copy() copies only constructor values, so the result starts with tracked false
     * and gets only followFirstItem set.
     */
    override fun copy(followFirstItem: Boolean): VisibilityTrackingInfo = copy().also { it.followFirstItem = followFirstItem }
}
