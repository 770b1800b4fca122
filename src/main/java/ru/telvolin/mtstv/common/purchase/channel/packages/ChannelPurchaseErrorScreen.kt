/*
 * A Cicerone screen builds the error fragment and passes the channel in its arguments. The
 * fragment reads the channel back when its view is created, fills the three texts of the shared
 * error layout and puts focus on the exit button. That button's click leaves through the router.
 */
package ru.telvolin.mtstv.common.purchase.channel.packages

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import atv.version.mts.R
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.ErrorFragmentBinding
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Shown in place of the package purchase progress when the channel's packages fail to load. */
class ChannelPurchaseErrorScreen(private val channel: ChannelForPlaying?) : SupportAppScreen() {
    override fun getFragment(): Fragment = ChannelPurchaseErrorFragment().apply {
        // This key must match the one read in onViewCreated. A null channel is stored as null, and
        // the message then shows an empty name.
        arguments = bundleOf("channelForPlaying" to channel)
    }
}

/** Names the channel whose packages could not be loaded; back leaves the purchase. */
class ChannelPurchaseErrorFragment : BaseFragment(R.layout.error_fragment) {
    private val binding: ErrorFragmentBinding by KionViewBindingWrapperProperty(viewBinding(ErrorFragmentBinding::bind, null))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is null when there are no arguments or the screen was built without a channel;
        // orEmpty below then puts an empty name into the message.
        val channel = arguments?.getParcelable<ChannelForPlaying>("channelForPlaying")
        binding.errorText.setText(R.string.channel_purchase_error_title)
        binding.messageText.text = getString(R.string.channel_purchase_error_message, channel?.name.orEmpty())
        binding.exitButton.setText(R.string.channel_purchase_error_back)
        // Focus starts on the button, so the remote's select key acts on it without moving focus
        // first.
        binding.exitButton.requestFocus()
        binding.exitButton.setOnClickListener { router.exit() }
    }
}
