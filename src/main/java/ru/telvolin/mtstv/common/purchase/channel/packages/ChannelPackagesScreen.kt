package ru.telvolin.mtstv.common.purchase.channel.packages

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Launch data of the channel package purchase, from the activity intent or the fragment arguments. */
data class ChannelPackageData(
    val channel: ChannelForPlaying,
    val programId: String?,
    val needBackToTvPlayer: Boolean?,
    val isTvGuide: Boolean?
)

/**
 * The fragment reads the packages from the shared ChannelPurchaseViewModel; the screen carries
 * the return flags.
 */
class ChannelPackagesScreen(
    val packages: List<*>,
    private val needBackToTvPlayer: Boolean,
    private val isTvGuide: Boolean
) : SupportAppScreen() {

    override fun getFragment(): Fragment = ChannelPackagePurchaseFragment().apply {
        arguments = bundleOf(
            ChannelPackagePurchaseFragment.NEED_BACK_TO_TV_PLAYER to needBackToTvPlayer,
            "isTvGuide" to isTvGuide
        )
    }
}
