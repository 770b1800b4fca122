/*
 * Row state for trailer playback; media id, trailer URL and analytics info are required, while
 * title, description and meta info default to null.
 */
package ru.telvolin.mtstv.trailerrow.ui

import ru.telvolin.mtstv.huawei.api.data.entity.banner.MetaInfo
import ru.elsavo.common_api.entity.TrailerAnalyticsInfo

internal data class TrailerRowPlay(
    val mediaId: String,
    val trailerUrl: String,
    val analyticsInfo: TrailerAnalyticsInfo,
    val title: String? = null,
    val description: String? = null,
    val info: MetaInfo? = null,
) : TrailerRowState()
