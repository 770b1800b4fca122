/*
 * Cicerone screen that starts the TV player activity in catch-up mode for a given channel and
 * playbill ID, writing both through intent extension properties.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.media.tv.TvPlayerActivity
import ru.telvolin.mtstv.common.utils.intent.catchUpChannel
import ru.telvolin.mtstv.common.utils.intent.catchUpPlaybillId
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class TVPlayerCatchupScreen(
    val channelForPlay: ChannelForPlaying,
    val playbillId: String
) : SupportAppScreen() {

    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, TvPlayerActivity::class.java).apply {
            // These catch-up properties are separate from the channel property that TVPlayerScreen
            // sets when it opens the same activity.
            catchUpChannel = channelForPlay
            catchUpPlaybillId = playbillId
        }
    }
}
