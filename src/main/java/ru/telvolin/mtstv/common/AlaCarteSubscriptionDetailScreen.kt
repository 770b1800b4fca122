/*
 * Navigation screen that opens the detail fragment for an à la carte subscription, handing it both
 * the channel and the subscription as bundle arguments.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.ALaCarteSubscriptionDetailFragment
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AlaCarteSubscriptionDetailScreen (val channel: ChannelForPlaying,val subscription: SubscriptionForUi) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return ALaCarteSubscriptionDetailFragment().apply {
            // The fragment must read these exact keys, "channel" and "subscription".
            arguments = bundleOf(
                "channel" to channel,
                "subscription" to subscription
            )
        }
    }
}
