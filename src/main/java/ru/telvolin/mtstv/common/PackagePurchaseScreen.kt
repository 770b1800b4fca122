/*
 * Cicerone screen that opens ChannelPackagePurchaseFragment with the needBackToTvPlayer flag in
 * its arguments. It also gives the screen a fixed key.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.purchase.channel.packages.ChannelPackagePurchaseFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PackagePurchaseScreen(val needBackToTvPlayer: Boolean = false) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return ChannelPackagePurchaseFragment().apply {
            arguments = bundleOf("needBackToTvPlayer" to needBackToTvPlayer)
        }
    }

    /**
     * Cicerone identifies screens by this key; the fixed string replaces the default class-name
     * key. Any code that looks the screen up by key must use this exact value.
     */
    override fun getScreenKey(): String {
        return CHANNEL_PURCHASE_SCREEN
    }

    private companion object {
        private const val CHANNEL_PURCHASE_SCREEN = "CHANNEL_PURCHASE_SCREEN"
    }
}
