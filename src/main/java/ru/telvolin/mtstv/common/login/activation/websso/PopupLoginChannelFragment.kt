/*
 * Sends show and close analytics for the sign-in popup that appears before a channel is watched.
 * Each event carries the channel's name, id and EPG id, read from the ChannelPurchaseViewModel
 * shared with the host activity. The base PopupLoginFragment decides when these hooks fire. This
 * subclass only fills in the channel details, with the content type fixed to "channel".
 */
package ru.telvolin.mtstv.common.login.activation.websso

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseViewModel
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class PopupLoginChannelFragment : PopupLoginFragment() {

    /**
     * Resolved from the activity scope, so this is the same instance the purchase screens use and
     * not a fresh one.
     */
    private val vm: ChannelPurchaseViewModel by sharedViewModel()

    override fun sendPopupClose(popupAction: String, clickedButtonName: String?, text: String?) {
        with(vm) {
            analyticService.sendPopupClose(
                source = "authorization_before_watch",
                popupAction = popupAction,
                title = clickedButtonName,
                text = text,
                channelName = channel.name,
                channelId = channel.id,
                channelPid = channel.epgId,
                contentType = "channel"
            )
        }
    }

    override fun sendPopupShow() {
        with(vm) {
            analyticService.sendPopupShow(
                target = "/tv_player",
                authSource = "authorization_before_watch",
                channelName = channel.name,
                channelId = channel.id,
                channelPid = channel.epgId,
                contentType = "channel"
            )
        }
    }

    companion object

}
