/*
 * Offers two buttons: exit closes this screen, and return opens the player again. The return path
 * reads the channel and an optional catch-up program id from the fragment arguments. It navigates
 * to a catch-up or live player screen and then exits this screen.
 */
package ru.telvolin.mtstv.common.menu_screens.switcher

import android.os.Bundle
import android.view.View
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.TVPlayerCatchupScreen
import ru.telvolin.mtstv.common.TVPlayerScreen
import ru.telvolin.mtstv.common.databinding.FragmentAutoSwitchOffBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.viewBinding
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class ChannelAutoSwitchFragment : BaseFragment(R.layout.fragment_auto_switch_off) {

    private val binding: FragmentAutoSwitchOffBinding by KionViewBindingWrapperProperty(
        viewBinding(this, FragmentAutoSwitchOffBinding::bind, null)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.buttonExit.setOnClickListener { router.exit() }
        binding.buttonReturn.setOnClickListener { returnButtonClick() }
    }

    private fun returnButtonClick() {

        // The keys are shared with ChannelsAutoSwitchActivity, which reads the same extras from
        // its intent.
        val channelToPlaying =
            arguments?.getParcelable<ChannelForPlaying>(ChannelsAutoSwitchActivity.CHANNEL_PLAYING_EXTRA)
        // Without a channel no player is opened, and the screen only exits.
        channelToPlaying?.let { channel ->
            val catchUpProgramId =
                arguments?.getString(ChannelsAutoSwitchActivity.CATCHUP_PROGRAM_ID_TO_EXTRA)
            // Any non-null program id picks the catch-up player; otherwise the channel plays live.
            val screen = if (catchUpProgramId != null) {
                TVPlayerCatchupScreen(
                    channel,
                    catchUpProgramId
                )
            } else {
                TVPlayerScreen(channel)
            }
            router.navigateTo(screen)
        }
        router.exit()
    }
}
