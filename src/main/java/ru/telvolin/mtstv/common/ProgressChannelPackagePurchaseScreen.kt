/*
 * Cicerone screen that opens ProgressChannelPackagePurchaseFragment for a channel, with an
 * optional program id and the needBackToTvPlayer flag. It always marks the start as not coming
 * from the TV guide.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.purchase.channel.packages.ProgressChannelPackagePurchaseFragment
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ProgressChannelPackagePurchaseScreen(
    val channel: ChannelForPlaying,
    val programId: String? = null,
    val needBackToTvPlayer: Boolean = false
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return ProgressChannelPackagePurchaseFragment().apply {
            // isTvGuide is always false here, and a null programId is still stored under its key.
            // ChannelForPlaying must be a type bundleOf supports, or this call throws
            // IllegalArgumentException.
            arguments = bundleOf(
                "channelForPlaying" to channel,
                "programIdForPlaying" to programId,
                "needBackToTvPlayer" to needBackToTvPlayer,
                "isTvGuide" to false
            )
        }
    }
}
