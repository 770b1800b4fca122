/*
 * Turns a channel-switcher action into an activity launch through the fragment's
 * playActivityProvider. Catch-up actions start the catch-up player for the chosen programme, and
 * every other type starts the channel's own player.
 */
package ru.telvolin.mtstv.common.media.tv

import androidx.core.content.ContextCompat

import kotlin.jvm.functions.Function1

import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

/**
 * The handler keeps the fragment to reach its context and provider. It must be invoked only while
 * the fragment is attached, because requireContext throws otherwise.
 */
class TvGuideChannelSwitchHandler(
    private val fragment: TvGuideFragment
) : Function1<ChannelSwitcherActionState, Unit> {

    override fun invoke(actionState: ChannelSwitcherActionState) {
        // Only CATCHUP takes the programme-based intent. LIVE and any other type fall through to
        // the plain channel intent.
        if (actionState.type == TvPlayerState.PlaybackType.CATCHUP) {
            ContextCompat.startActivity(
                fragment.requireContext(),
                fragment.playActivityProvider.getStartCatchupIntent(
                    fragment.requireContext(),
                    ChannelForPlaying.fromChannelForUi(actionState.channel),
                    actionState.program?.id.toString()
                ),
                null
            )
        } else {
            ContextCompat.startActivity(
                fragment.requireContext(),
                fragment.playActivityProvider.getStartIntent(
                    fragment.requireContext(),
                    ChannelForPlaying.fromChannelForUi(actionState.channel)
                ),
                null
            )
        }
    }
}
