/*
 * Describes a Cicerone screen that opens ChannelsAdjustActivity through an explicit intent, which
 * can also carry the channel and catch-up program to resume in the player. Extras are attached
 * only when a return to the player is requested.
 */
package ru.telvolin.mtstv.common

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.ChannelsAdjustActivity
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class ChannelsAdjustScreen(
    @JvmField val shouldReturnToPlayer: Boolean = false,
    @JvmField val channelForPlaying: ChannelForPlaying? = null,
    @JvmField val programId: String? = null,
) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, ChannelsAdjustActivity::class.java).apply {
            // When shouldReturnToPlayer is false the intent has no extras at all, so
            // channelForPlaying and programId are dropped even if they were set.
            if (shouldReturnToPlayer) {
                putExtra("SHOULD_RETURN_TO_PLAYER_EXTRA", true)
                // A null channel or program id leaves its key out of the intent rather than
                // storing null under it.
                channelForPlaying?.let { putExtra("CHANNEL_EXTRA", it) }
                programId?.let { putExtra("CATCHUP_PROGRAM_ID_EXTRA", it) }
            }
        }
    }
}
