/*
 * Navigation screen that starts the channel auto-switch activity, attaching the channel and
 * catch-up program id as intent extras when they are given.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.menu_screens.switcher.ChannelsAutoSwitchActivity
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChannelAutoSwitchScreen(private val channelForPlaying: ChannelForPlaying? = null, private val programId: String? = null): SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity) : Intent {
        return Intent(context, ChannelsAutoSwitchActivity::class.java).apply {
            // Each extra is added only when non-null, so with both arguments omitted the intent
            // carries no extras.
            if(channelForPlaying != null) putExtra("CHANNEL_PLAYING_EXTRA", channelForPlaying)
            if(programId != null) putExtra("CATCHUP_PROGRAM_ID_TO_EXTRA", programId)
        }
    }
}
