/*
 * A single function object, bound to one integer id, routes observed values and program clicks to
 * the controls view that owns it. Ids 0 and 1 take the raw value: 0 refreshes the EPG list and 1
 * toggles the settings card. Any other id casts the value to a program and passes it to the second
 * invoke. There, 2 shows details, 3 sends analytics and then switches or plays content, 4 loads
 * later programs and every other id loads earlier ones. All work goes through the owner's binding,
 * adapter and viewController.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import androidx.core.view.isVisible
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.analytics.builders.appmetrica.BottomEpgClickEventBuilder
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.controls.epg.ScrolledListData
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState.Live
import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI

/**
 * The id is fixed at construction, so it decides which branch every call to this instance takes.
 */
class TvPlayerControlsViewObserver(
    private val owner: TvPlayerControlsView,
    private val id: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val data = value as ScrolledListData
                // The scroll runs in the submitList commit callback, so it moves the list only
                // after the new content is applied.
                owner.programsAdapter.submitList(data.content) {
                    if (data.isScrolledLeft) {
                        // The left flag scrolls by +65 px and the right flag by -65 px; if both
                        // are set, the two scrolls cancel out.
                        owner.binding.tvPlayerEpgContent.smoothScrollBy(65, 0)
                    }

                    if (data.isScrolledRight) {
                        owner.binding.tvPlayerEpgContent.smoothScrollBy(-65, 0)
                    }
                }
            }
            1 -> {
                owner.binding.cvSettings.isVisible = value as Boolean
            }
            else -> {
                // Every id other than 0 and 1 expects a program, and the cast throws for any other
                // value, including null.
                invoke(value as EpgBottomProgramForUI)
            }
        }
    }

    /**
     * Dispatches on the same id: 2, 3 and 4 are explicit, and any other id loads earlier programs.
     */
    fun invoke(program: EpgBottomProgramForUI) {
        when (id) {
            2 -> {
                owner.viewController.eventsQueue.offer(TvPlayerEvent.ShowDetails(program))
            }
            3 -> {
                val analytic = owner.viewController.tvControlsAnalytic
                val uiProgram = owner.viewController.playbillDetailMapper.toPlaybillDetails(program)
                val player = owner.viewController.player

                val analyticService = analytic.analyticService
                val cardId = uiProgram.id.toString()
                // A player that is not a TvOttPlayerView makes this cast throw; a missing channel
                // gives an empty gid.
                val cardGid = (player as TvOttPlayerView).currentState.channel?.epgId ?: ""
                analyticService.maybeSendEvent(
                    analyticService.getEventBuilder(
                        "card_click",
                        BottomEpgClickEventBuilder(cardId, cardGid, uiProgram.name)
                    )
                )

                // With a current channel, a live program switches to live, a past program plays
                // when catch-up is available, and a future program shows details. A past program
                // without catch-up does nothing, and neither does a null channel.
                with(owner.viewController) {
                    val currentChannel = currentContent.channel
                    if (currentChannel != null) {
                        if (program.isLive())
                            onContentSwitchedCallback(Live(currentChannel, null, null, false))
                        else if (currentChannel.isCatchUpAvailable() && program.isPast())
                            // Playback starts in the controller's coroutine scope, so this click
                            // handler returns before it begins.
                            scope.launch { playProgram(program, currentChannel) }
                        else if (program.isFuture())
                            eventsQueue.offer(TvPlayerEvent.ShowDetails(program))
                    }
                }
            }
            4 -> {
                // When there is no current channel, no programs load.
                owner.viewController.currentContent.channel?.let { currentChannel ->
                    owner.viewController.scope.launch {
                        owner.viewController.loadProgramsAfter(program, currentChannel)
                    }
                }
            }
            else -> {
                owner.viewController.currentContent.channel?.let { currentChannel ->
                    owner.viewController.scope.launch {
                        owner.viewController.loadProgramsBefore(program, currentChannel)
                    }
                }
            }
        }
    }
}
