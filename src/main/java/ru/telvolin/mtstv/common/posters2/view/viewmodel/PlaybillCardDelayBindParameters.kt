/*
 * Groups a TV program with its poster, channel logo and rating data; only the poster URL may be
 * null.
 */
package ru.telvolin.mtstv.common.posters2.view.viewmodel

import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvProgramModel

data class PlaybillCardDelayBindParameters(
        val data: TvProgramModel,
        val posterUrl: String?,
        val channelLogoUrl: String,
        val ratingId: String,
        val parentControlRating: ParentControlRating,
)
