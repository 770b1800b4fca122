package ru.telvolin.mtstv.common.ui

import ru.telvolin.mtstv.huawei.api.data.entity.banner.Banner
import ru.elsavo.common_api.VisibilityTrackingInfo

/**
 * As a data class, two instances with equal banners compare equal.
 */
data class BannerTrackingInfo(val banner: Banner) : VisibilityTrackingInfo
