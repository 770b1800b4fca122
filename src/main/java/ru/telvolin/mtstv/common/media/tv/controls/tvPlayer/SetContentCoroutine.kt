/*
 * Builds the player content state for a channel and an optional program. It stores that state and
 * the program on the controller and queues a SetContent event with the result. The playback type
 * comes from currentContent, while liveness, rating and progress come from the program.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

fun TvPlayerViewController.setContentCoroutine(
    program: PlaybillDetailsForUI?,
    isFavourite: Boolean,
    channelForUi: ChannelForUi,
    title: String?,
    channelLogo: String?,
    channelNumber: String?
) {
    val playTime = getPassedTime(program)
    val type = currentContent.type
    // A missing program counts as live.
    val isLive = program?.isLive() == true || program == null
    val rating = program?.ageRating ?: ""
    val available = CatchUpUtils.isTimeShiftAvailable(channelForUi)
    val name = channelForUi.name
    contentState = updateContent(
        newState = type,
        isLive = isLive,
        progressTime = playTime,
        ageRating = rating,
        isFavourite = isFavourite,
        isArchive = available,
        broadcastTitle = title,
        channelLogo = channelLogo,
        channelNumber = channelNumber,
        channelTitle = name
    )

    currentContent = currentContent.copy(program = program)
    // Timeshift and catch-up states get an empty passed time in the event; other types keep the
    // value from getPassedTime, and the controller's current bookmark is attached either way.
    val passedTime =
        if (contentState.type in listOf(TvPlayerState.PlaybackType.TIMESHIFT, TvPlayerState.PlaybackType.CATCHUP)) null
        else playTime
    val finalState = contentState.copy(passedTime = passedTime ?: "", bookmark = bookmark)
    val content = TvPlayerEvent.SetContent(finalState)
    eventsQueue.offer(content)
}
