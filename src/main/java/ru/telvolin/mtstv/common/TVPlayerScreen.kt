/*
 * Cicerone screen that starts the TV player activity for a channel. It stores the channel through
 * the channel intent extension property and, unlike TVPlayerCatchupScreen, sets no catch-up
 * fields.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.media.tv.TvPlayerActivity
import ru.telvolin.mtstv.common.utils.intent.channel
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class TVPlayerScreen(val channelForPlay: ChannelForPlaying) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, TvPlayerActivity::class.java).apply {
            channel = channelForPlay
        }
    }
}
