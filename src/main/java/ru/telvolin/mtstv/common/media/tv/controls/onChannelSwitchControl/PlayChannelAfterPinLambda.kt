package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import kotlin.math.max
import ru.telvolin.mtstv.common.media.tv.toParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

internal class PlayChannelAfterPinLambda(
    private val controller: OnChannelSwitchViewController
) {
    operator fun invoke() {
        // устанавливаем локальный рейтинг выше выставленного
        // если и рейтинг канала и рейтинг программы UNDEFINED, защиты не будет, просто ставим локальный рейтинг принудительно, чтоб проверка сработала
        val channelRating = controller.channel?.ratingName?.toParentControlRating()
            ?: ParentControlRating.UNDEFINED
        val programRating = controller.program?.ageRating?.toParentControlRating()
            ?: ParentControlRating.UNDEFINED
        // The higher of the two rating values becomes the local rating. A missing channel or
        // program counts as UNDEFINED.
        val newLocalRating = max(channelRating.value, programRating.value)
        controller.player.localRating = ParentControlRating.fromInt(newLocalRating)
        // Replays the pending action state now that the PIN has been accepted.
        controller.playChannelWithDelay(controller.actionState)
    }
}
