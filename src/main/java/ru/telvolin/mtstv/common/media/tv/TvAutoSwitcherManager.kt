/*
 * Watches what the player is showing and steps in when a program changes, running an age-rating
 * check before content continues. A polling loop started at construction compares the live program
 * on the current channel with the one seen on the last pass. doAutoSwitchingWork moves to the next
 * playbill entry as timeshift, catch-up or live. showNextProgramViewIfNeed announces the upcoming
 * entry once. Results reach the owner only through the three callbacks, and the poll keeps its
 * memory in checkedProgram and checkedChannel.
 */
package ru.telvolin.mtstv.common.media.tv

import android.view.View

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.media.tv.toParentControlRating
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

import timber.log.Timber

internal class TvAutoSwitcherManager(
    private val player: TvPlayer,
    private val scope: CoroutineScope,
    private val showNextTitle: (PlaybillDetailsForUI) -> Unit,
    private val removeControls: () -> Unit,
    private val onContentSwitched: (ChannelSwitcherActionState) -> Unit,
) : KoinComponent {

    private val epgFacade: EpgFacade by inject()
    private val parentControlVm: ParentControlViewModel by inject()

    /**
     * Last program and channel seen by the poll; the next pass compares against them to detect a
     * program change.
     */
    private var checkedProgram: PlaybillDetailsForUI? = null
    private var checkedChannel: ChannelForUi? = null
    internal var currentControl: View? = null
    /**
     * Next program whose title was last shown, so the same title is not announced twice in a row.
     */
    private var programWithShownNextProgramView: PlaybillDetailsForUI? = null

    init {
        // Every 5 seconds re-checks parental control when the live program on the current channel changes
        scope.launch {
            while (true) {
                try {
                    val state = player.currentState
                    val channel = state.channel
                    if (channel != null) {
                        val program = epgFacade.getChannelsWithCurrentPrograms(listOf(channel)).await()
                            .firstOrNull()?.playbill
                        val type = state.type
                        if (program != null) {
                            if (type == TvPlayerState.PlaybackType.LIVE) {
                                // The first pass and a channel change only record values. A check
                                // runs only when the channel is unchanged and its program differs,
                                // for example program X then Y on channel A.
                                if (checkedProgram != null && checkedProgram != program && checkedChannel != null && checkedChannel == channel) {
                                    // For LIVE, an allowed result does nothing because playback
                                    // continues. A blocked one reports a Live state through
                                    // onContentSwitched.
                                    playWithParentalControlCheck(channel, program, type)
                                }
                            }
                            checkedProgram = program
                            checkedChannel = channel
                        }
                    }
                } catch (e: Throwable) {
                    Timber.e(e)
                }
                delay(TimeUnit.SECONDS.toMillis(5))
            }
        }
    }

    private suspend fun playWithParentalControlCheck(
        channel: ChannelForUi,
        program: PlaybillDetailsForUI, playbackType: TvPlayerState.PlaybackType,
    ) {
        val isTvok = parentControlVm.isTvContentAvailable(channel, program)
        // With a local rating set, access needs it to reach both the channel and program ratings:
        // local 16, channel 12, program 18 gives false. Without one it falls back to isTvok. The
        // cast requires a TvOttPlayerView player.
        val isLocalControl =
            (player as TvOttPlayerView).localRating?.value?.let { localRating ->
                localRating >= channel.ratingName.toParentControlRating().value && localRating >= program.ageRating.toParentControlRating().value
            } ?: isTvok
        withContext(Dispatchers.Main) {
            if (isTvok || isLocalControl) {
                // Allowed live content is already playing, so only catch-up and timeshift are
                // started.
                if (playbackType != TvPlayerState.PlaybackType.LIVE) {
                    player.playContent(channel, program, playbackType)
                }
            } else {
                // Blocked content is passed to the owner as a state matching the playback type.
                // LIVE and any other type map to Live.
                onContentSwitched(
                    when (playbackType) {
                        TvPlayerState.PlaybackType.CATCHUP -> ChannelSwitcherActionState.SimpleCatchup(channel, program, playbackType)
                        TvPlayerState.PlaybackType.TIMESHIFT -> ChannelSwitcherActionState.TimeShift(channel, program, playbackType)
                        else -> ChannelSwitcherActionState.Live(channel, program, playbackType)
                    }
                )
            }
        }
    }

    fun doAutoSwitchingWork() {
        scope.launch {
            val state = player.currentState
            val currentChannel = state.channel ?: return@launch
            val currentProgram = state.program
            val playbill = epgFacade.getPrograms(currentChannel, currentProgram).await()
            Timber.tag("SWITCH_PROGRAM").d("doAutoSwitchingWork playbill size = ${playbill.size}")
            // Matches by id. If the current program is null or not found, the index is -1 and the
            // first playbill entry is chosen.
            val index = playbill.indexOfFirst { it.id == currentProgram?.id }
            // At the end of the playbill nothing happens, and controls stay as they are.
            val nextProgram = playbill.getOrNull(index + 1) ?: return@launch
            withContext(Dispatchers.Main) {
                removeControls()
                if (nextProgram.isLive()) {
                    val difference = System.currentTimeMillis() - nextProgram.startTime
                    // A live program that started under two hours ago plays as timeshift from its
                    // start. Started 30 minutes ago gives 1,800,000 ms, which is in range.
                    // Otherwise it switches to plain live.
                    if (difference > 0 && difference < TimeUnit.HOURS.toMillis(2)) {
                        playWithParentalControlCheck(currentChannel, nextProgram, TvPlayerState.PlaybackType.TIMESHIFT)
                    } else {
                        onContentSwitched(ChannelSwitcherActionState.Live(currentChannel, nextProgram))
                    }
                } else {
                    // A program that is not live is played as catch-up after the rating check.
                    playWithParentalControlCheck(currentChannel, nextProgram, TvPlayerState.PlaybackType.CATCHUP)
                }
            }
        }
    }

    fun showNextProgramViewIfNeed() {
        scope.launch {
            val state = player.currentState
            val currentChannel = state.channel ?: return@launch
            val currentProgram = state.program
            val playbill = epgFacade.getPrograms(currentChannel, currentProgram).await()
            // Unlike doAutoSwitchingWork, this matches by equality, so a program that differs in
            // any field gives -1 and selects the first entry.
            val index = playbill.indexOf(currentProgram)
            val nextProgram = playbill.getOrNull(index + 1) ?: return@launch
            if (programWithShownNextProgramView != nextProgram) {
                programWithShownNextProgramView = nextProgram
                withContext(Dispatchers.Main) {
                    showNextTitle(nextProgram)
                }
            }
        }
    }
}
