/*
 * Navigation screen that opens the channel purchase fragment for one channel and names its
 * analytics path.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.app.ChannelPurchaseFragment
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChannelPurchaseScreen constructor(private val channel: ChannelForPlaying) : SupportAppScreen(), GaScreenNameOwner {
    override fun getFragment(): Fragment {
        return ChannelPurchaseFragment().apply {
            // isFromInfopanel is fixed to false, so the fragment is always told it was not opened
            // from the info panel.
            arguments = bundleOf(
                "channel" to channel,
                "isFromInfopanel" to false
            )
        }
    }

    override fun getScreenNameParams() = mapOf("screen" to "/channel")
}
