/*
 * Parcelable navigation command that opens the TV player for a channel, choosing between live
 * playback and catch-up of a programme by whether a playbill id was given.
 */
package ru.telvolin.mtstv.common.navigation_commands

import kotlinx.parcelize.Parcelize
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.common.TVPlayerCatchupScreen
import ru.telvolin.mtstv.common.TVPlayerScreen
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

@Parcelize
class StartTvPlayerCommand(
    @JvmField val channelForPlaying: ChannelForPlaying,
    @JvmField val playbillId: String? = null
) : NavigationCommand {

    override fun execute() {
        // A non-null playbillId, such as "42", builds TVPlayerCatchupScreen for that programme;
        // null falls through to the live TVPlayerScreen.
        val screen: SupportAppScreen = playbillId?.let { playBillId ->
            TVPlayerCatchupScreen(
                channelForPlay = channelForPlaying,
                playbillId = playBillId
            )
        } ?: TVPlayerScreen(
            channelForPlay = channelForPlaying
        )
        get<Router>().navigateTo(screen)
    }
}
