/*
 * Navigation screen that shows the channel auto-switch fragment, passing an optional channel and
 * an optional catch-up program id, and names the analytics path for it.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.menu_screens.switcher.ChannelAutoSwitchFragment
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChannelAutoSwitchFragmentScreen(
    val channelForPlaying: ChannelForPlaying? = null,
    val programId: String? = null,
) : SupportAppScreen(), GaScreenNameOwner {
    override fun getFragment(): Fragment {
        return ChannelAutoSwitchFragment().apply {
            // Both keys are written even when their values are null, unlike
            // ChannelAutoSwitchScreen, which leaves null extras out.
            arguments = bundleOf(
                "CHANNEL_PLAYING_EXTRA" to channelForPlaying,
                "CATCHUP_PROGRAM_ID_TO_EXTRA" to programId
            )
        }
    }

    override fun getScreenNameParams() = mapOf("screen" to "/tv_auto_switch_off")
}
