/*
 * Handles two three-argument callbacks by classId. Case 0 compares the playback position with the
 * program end time during catch-up. Near the end it shows the next-program view, and at the very
 * end it auto-switches, both on the auto switcher's scope. Any other classId clears the controls,
 * reports a subscribe click and opens the channel purchase screen.
 */
package ru.telvolin.mtstv.common.media.tv

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import ru.telvolin.mtstv.common.media.tv.controls.detailsView.DetailsButton
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class TvPlayerWithControlsViewPositionCallback1(
    private val view: TvPlayerWithControlsView,
    private val classId: Int
) : Function3<Any, Any?, Any, Unit>{
    override fun invoke(
        first: Any,
        second: Any?,
        third: Any,
    ) {
        when (classId) {
            0 -> {
                val position = (first as Number).toLong()
                val endProgramTime = (third as Number).toLong()
                // Example: with the end at 60,000 ms, positions from 55,000 ms pass this check,
                // and from 59,000 ms the auto-switch check below passes too.
                if (position >= endProgramTime - TimeUnit.SECONDS.toMillis(5L)){
                    // The next-program view is shown only while the auto switcher has no current
                    // control.
                    if ((view.autoSwitcher.player.currentState.type == TvPlayerState.PlaybackType.CATCHUP) && (view.autoSwitcher.currentControl == null)) {
                        view.autoSwitcher.scope.launch {
                            view.autoSwitcher.showNextProgramView()
                        }
                    }
                }
                // This check has no control guard, so autoSwitch is launched on every call during
                // the last second of catch-up.
                if (endProgramTime - position <= TimeUnit.SECONDS.toMillis(1L)) {
                    if (view.autoSwitcher.player.currentState.type == TvPlayerState.PlaybackType.CATCHUP) {
                        view.autoSwitcher.scope.launch {
                            view.autoSwitcher.autoSwitch()
                        }
                    }
                }
            }
            else -> {
                val channel = first as ChannelForPlaying
                val info = second as String?
                val forOpeningWithFilledPin = third as Boolean
                // Controls are removed and the click is reported before navigation; the purchase
                // screen receives "/live_player" as its last argument.
                view.removeControls(null)
                view.tvControlsAnalytic.onChannelSubscribeClicked(
                    DetailsButton.SUBSCRIBE,
                    channel
                )
                view.router.navigateTo(
                    view.channelPurchaseScreenProvider.provideChannelPurchaseScreen(
                        channel,
                        info,
                        forOpeningWithFilledPin,
                        "/live_player"
                    )
                )
            }
        }
    }

}
