package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.elsavo.common_api.entity.channel.ChannelForPlaying

/**
 * Opens the purchase of [channel] from a player control; the program id (null for the one on air)
 * and whether the program is still to come tell the purchase screen what to play afterwards.
 */
typealias CrossContentCallback = (channel: ChannelForPlaying, programId: String?, isFuture: Boolean) -> Unit
