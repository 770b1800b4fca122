package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.elsavo.common_api.entity.channel.ElementForBottomEpgForUi

/** The channel's programmes in the bottom guide, by start time, and the index of the one to focus. */
data class CurrentPlayBill(
    val content: List<ElementForBottomEpgForUi>,
    val currentIndex: Int,
)
