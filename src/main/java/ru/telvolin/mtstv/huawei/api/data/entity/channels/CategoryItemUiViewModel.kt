package ru.telvolin.mtstv.huawei.api.data.entity.channels

import ru.telvolin.mtstv.huawei.api.data.entity.base.Playbill

/**
 * A channel card of a category row: the channel [id], the media ids of its live, time-shift and
 * catch-up plays (empty when the play is not offered) and the programme chosen on it.
 */
data class CategoryItemUiViewModel(
    val id: String,
    val liveTvId: String,
    val timeShiftId: String = "",
    val catchupId: String = "",
    val playbill: Playbill? = null,
)
