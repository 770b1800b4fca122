/*
 * Wraps one channel in a list and suspends until the EPG API returns channels with their current
 * programs.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.entity.channel.ChannelForUi

internal class UpdateCurrentProgramChannelsLambda(
    private val controller: OnChannelSwitchViewController,
    private val channel: ChannelForUi
) {

    suspend operator fun invoke() =
        controller.epgApi.getChannelsWithCurrentPrograms(listOf(channel)).await()

}
