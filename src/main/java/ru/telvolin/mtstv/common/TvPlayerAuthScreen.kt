/*
 * Builds the intent that starts TvPlayerAuthActivity for a channel, choosing between plain channel
 * playback and catch-up of one programme depending on whether a programme id was given.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.media.tv.TvPlayerAuthActivity
import ru.telvolin.mtstv.common.utils.intent.catchUpChannel
import ru.telvolin.mtstv.common.utils.intent.catchUpPlaybillId
import ru.telvolin.mtstv.common.utils.intent.channel
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class TvPlayerAuthScreen(
    private val channel: ChannelForPlaying,
    private val programId: String? = null
) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent =
        Intent(context, TvPlayerAuthActivity::class.java).apply {
            // With a programId the channel goes into the catch-up extras together with the
            // playbill id; without one it goes into the plain channel extra, so only one of the
            // two modes is set.
            if (programId != null) {
                catchUpChannel = this@TvPlayerAuthScreen.channel
                catchUpPlaybillId = programId
            } else {
                this.channel = this@TvPlayerAuthScreen.channel
            }
        }
}
