/*
 * Wraps a Banner as VisibilityTrackingInfo with mutable tracked and followFirstItem flags.
 */
package ru.telvolin.mtstv.common.ui

import ru.telvolin.mtstv.huawei.api.data.entity.banner.Banner
import ru.elsavo.common_api.VisibilityTrackingInfo

data class BannerTrackingInfo(val banner: Banner) : VisibilityTrackingInfo {
    override var tracked: Boolean = false
    override var followFirstItem: Boolean = false
    /**
     * The data-class copy() copies only banner, and the body flags start at false, so tracked is
     * carried over by hand.
     */
    override fun copy(followFirstItem: Boolean): VisibilityTrackingInfo = copy().also {
        it.tracked = tracked
        it.followFirstItem = followFirstItem
    }
}
