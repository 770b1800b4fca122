/*
 * Turns viewer actions in the TV player and its program guide into analytics events. Six of the
 * seven event methods take the player as a TvOttPlayerView and read its currentState for the
 * playback type, program and channel. They flatten these into strings, fill the matching event
 * builder, wrap it with analyticService.getEventBuilder under an event name, and pass the result
 * to maybeSendEvent. The only shared state is the injected service, so the methods are independent
 * and need no particular call order.
 */
package ru.telvolin.mtstv.common.media.tv.controls

import ru.telvolin.mtstv.analytics.builders.appmetrica.ChannelSwitchedEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.EpgClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.EpgContentButtonClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.EpgShowEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.TvPlayerButtonClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.TvPlayerButtonShowEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.TvPlayerState.PlaybackType
import ru.telvolin.mtstv.common.media.tv.TvPlayerView
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.DetailsButton
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.EpgDetailsContract
import ru.telvolin.mtstv.common.media.tv.controls.epg.EpgColumns
import ru.telvolin.mtstv.common.media.tv.controls.epg.EpgViewController
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerButton
import ru.telvolin.mtstv.common.posters2.utils.onSubscribeClicked
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class TvControlsAnalytic {
    /**
     * Resolved through the inject() delegate. Every event method sends through this one instance.
     */
    val analyticService: AnalyticService by inject()


    /**
     * Picks the program whose name and status go into the EPG click filters. The CATEGORY column
     * has no program, so it gives null. The CHANNEL column uses the playbill of the selected
     * channel, and any other column uses the controller's selected program.
     */
    private fun getSelectedProgram(controller: EpgViewController, columns: EpgColumns): PlaybillDetailsForUI? =
        when (columns) {
            EpgColumns.CATEGORY -> null
            EpgColumns.CHANNEL -> controller.selectedChannel?.playbill
            else -> controller.selectedProgram
        }

    /**
     * Builds the "epg_click" event: the player's current content plus filters that depend on which
     * guide column is active.
     */
    internal fun onEpgClicked(detailsContract: EpgViewController, currentEpgColumn: EpgColumns) {
        // The player returned by getPlayer() must be a TvOttPlayerView, or the `as` cast throws
        // ClassCastException; inside the block, currentState and the player methods come from that
        // view.
        with(detailsContract.getPlayer() as TvOttPlayerView) {
            // Maps the four playback types to analytics names, with STARTOVER reported as
            // "timeshift" just like TIMESHIFT. The when is an expression with no else, so adding a
            // PlaybackType constant stops this from compiling until it is mapped.
            val contentTypeName = when (currentState.type) {
                PlaybackType.LIVE -> "live"
                PlaybackType.CATCHUP -> "catchup"
                PlaybackType.TIMESHIFT -> "timeshift"
                PlaybackType.STARTOVER -> "timeshift"
            }

            // The safe call makes `id` null when there is no program, and null.toString() gives
            // the text "null", not "". The name fields fall back to "" instead.
            val contentId = currentState.program?.id.toString()
            val contentName = currentState.program?.name ?: ""
            val channelName = currentState.channel?.name ?: ""
            val channelId = currentState.channel?.id.toString()
            val channelGid = currentState.channel?.epgId ?: ""
            val filterCategoryName = detailsContract.selectedCategory?.name ?: ""
            // In the CATEGORY column the channel filter stays "" even if a channel is selected,
            // matching getSelectedProgram returning null for that column.
            val filterChannelName = when (currentEpgColumn) {
                EpgColumns.CATEGORY -> ""
                else -> detailsContract.selectedChannel?.name ?: ""
            }

            val selectedProgram = getSelectedProgram(detailsContract, currentEpgColumn)

            val filterProgramName = selectedProgram?.name ?: ""
            // isPast is checked before isLive, so a program reporting both gives "catchup". A
            // program that is neither, or no program at all, gives "".
            val filterProgramState = when {
                selectedProgram == null -> ""
                selectedProgram.isPast() -> "catchup"
                selectedProgram.isLive() -> "live"
                else -> ""
            }

            val filters = EpgClickEventBuilder.Filters(
                category = filterCategoryName,
                channel = filterChannelName,
                program = filterProgramName,
                programStatus = filterProgramState
            )

            // The event name string and the builder are passed together, and maybeSendEvent then
            // decides whether the event is sent.
            val event = analyticService.getEventBuilder(
                "epg_click",
                EpgClickEventBuilder(
                    currentPlaybackType = contentTypeName,
                    contentId = contentId,
                    contentName = contentName,
                    channelName = channelName,
                    channelId = channelId,
                    channelGid = channelGid,
                    filters = filters
                )
            )

            analyticService.maybeSendEvent(event)
        }
    }

    /**
     * Builds "content_button_click" for a button in the details panel. Unlike onEpgClicked, the
     * filters ignore the active column and carry no program status.
     */
    internal fun onEpgContentButtonClick(button: DetailsButton, detailsContract: EpgDetailsContract) {
        // The contract must also be a BaseCustomViewController whose player is a TvOttPlayerView;
        // either cast throws ClassCastException otherwise.
        with((detailsContract as BaseCustomViewController).player as TvOttPlayerView) {
            val contentTypeName = when (currentState.type) {
                PlaybackType.LIVE -> "live"
                PlaybackType.CATCHUP -> "catchup"
                PlaybackType.TIMESHIFT -> "timeshift"
                PlaybackType.STARTOVER -> "timeshift"
            }

            val contentId = currentState.program?.id.toString()
            val contentName = currentState.program?.name ?: ""
            val channelName = currentState.channel?.name ?: ""
            val channelId = currentState.channel?.id.toString()
            val channelGid = currentState.channel?.epgId ?: ""
            val filterCategoryName = detailsContract.selectedCategory?.name ?: ""
            val filterChannelName = detailsContract.selectedChannel?.name ?: ""
            val filterProgramName = detailsContract.selectedProgram?.name ?: ""

            // This Filters type has only three fields, so there is no programStatus here.
            val filters = EpgContentButtonClickEventBuilder.Filters(
                category = filterCategoryName,
                channel = filterChannelName,
                program = filterProgramName,
            )

            // The button's title and id are added to the shared content fields, so each button in
            // the panel is reported separately.
            val event = analyticService.getEventBuilder(
                "content_button_click",
                EpgContentButtonClickEventBuilder(
                    currentPlaybackType = contentTypeName,
                    contentId = contentId,
                    contentName = contentName,
                    channelName = channelName,
                    channelId = channelId,
                    channelGid = channelGid,
                    filters = filters,
                    buttonName = button.title,
                    buttonId = button.id,
                )
            )

            analyticService.maybeSendEvent(event)
        }
    }


    /**
     * Builds "epg_show" from the current content only, with no filters. The cause string is passed
     * through unchanged.
     */
    internal fun onEpgShown(player: TvPlayerView, cause: String) {
        with(player as TvOttPlayerView) {
            val contentTypeName = when (currentState.type) {
                PlaybackType.LIVE -> "live"
                PlaybackType.CATCHUP -> "catchup"
                PlaybackType.TIMESHIFT -> "timeshift"
                PlaybackType.STARTOVER -> "timeshift"
            }
            // As in the other methods, a missing program or channel gives the id "null" but the
            // name "".
            val contentId = currentState.program?.id.toString()
            val contentName = currentState.program?.name ?: ""
            val channelName = currentState.channel?.name ?: ""
            val channelId = currentState.channel?.id.toString()
            val channelGid = currentState.channel?.epgId ?: ""

            val event = analyticService.getEventBuilder(
                "epg_show",
                EpgShowEventBuilder(
                    currentPlaybackType = contentTypeName,
                    contentId = contentId,
                    contentName = contentName,
                    channelName = channelName,
                    channelId = channelId,
                    channelGid = channelGid,
                    cause = cause
                )
            )
            analyticService.maybeSendEvent(event)
        }
    }

    /**
     * Reports a switch from the channel now playing to channelNew. The current channel fills
     * channelName/channelId/channelGid, the target fills the card fields, and cardPosition becomes
     * cardIndex.
     */
    fun switchedChannel(player: TvPlayer, cause: String, cardPosition: Int, channelNew: ChannelForUi?) {
        with(player as TvOttPlayerView) {
            val contentTypeName = when (currentState.type) {
                PlaybackType.LIVE -> "live"
                PlaybackType.CATCHUP -> "catchup"
                PlaybackType.TIMESHIFT -> "timeshift"
                PlaybackType.STARTOVER -> "timeshift"
            }

            val contentId = currentState.program?.id.toString()
            val contentName = currentState.program?.name ?: ""
            // The current channel's liveTvId, sent as channelTvId. It is "" when there is no
            // current channel.
            val liveTvId = currentState.channel.let { channel ->
                channel?.let {
                    // The channel is converted to ChannelForPlaying only to read liveTvId, which
                    // is sent as mediaId.
                    ChannelForPlaying.fromChannelForUi(it).liveTvId
                } ?: ""
            }
            // For CATCHUP the value of getPositionMs() is sent, for example "90000" at 90 seconds
            // in. For every other type it is the wall-clock time from System.currentTimeMillis(),
            // so the two cases are on different scales.
            val startTime = (if (currentState.type == PlaybackType.CATCHUP) getPositionMs() else System.currentTimeMillis()).toString()
            // The player's videoUrl is sent as playUrl.
            val feedUrl = videoUrl
            val channelCurrentName = currentState.channel?.name ?: ""
            val channelCurrentId = currentState.channel?.id.toString()
            val channelCurrentGid = currentState.channel?.epgId ?: ""
            // When channelNew is null, cardId becomes "null" while cardGid and cardName become "".
            val channelNewId = channelNew?.id.toString()
            val channelNewGid = channelNew?.epgId ?: ""
            val channelNewName = channelNew?.name ?: ""

            val event = analyticService.getEventBuilder(
                "switch_channel",
                ChannelSwitchedEventBuilder(
                    contentType = contentTypeName,
                    contentId = contentId,
                    contentName = contentName,
                    mediaId = liveTvId,
                    currentTime = startTime,
                    playUrl = feedUrl,
                    channelName = channelCurrentName,
                    channelId = channelCurrentId,
                    channelGid = channelCurrentGid,
                    cardId = channelNewId,
                    cardGid = channelNewGid,
                    cardName = channelNewName,
                    cardIndex = cardPosition,
                    cause = cause
                )
            )
            analyticService.maybeSendEvent(event)
        }
    }

    /**
     * Builds "player_button_show" for a player control: the button's text and id, plus the
     * playback position, duration, quality, URL and current channel.
     */
    internal fun onTvPlayerButtonShow(player: TvPlayer, button: TvPlayerButton) {
        with(player as TvOttPlayerView) {
            val contentTypeName = when (currentState.type) {
                PlaybackType.LIVE -> "live"
                PlaybackType.CATCHUP -> "catchup"
                PlaybackType.TIMESHIFT -> "timeshift"
                PlaybackType.STARTOVER -> "timeshift"
            }

            val contentId = currentState.program?.id.toString()
            val contentName = currentState.program?.name ?: ""
            // controlName and controlId come from the TvPlayerButton; the rest comes from the
            // player state.
            val controlName = button.text

            val controlId = button.id
            // The channel's liveTvId, or "" when no channel is playing.
            val liveTvId = currentState.channel.let { channel ->
                channel?.let {
                    ChannelForPlaying.fromChannelForUi(it).liveTvId
                } ?: ""
            }
            val startTime = (if (currentState.type == PlaybackType.CATCHUP) getPositionMs() else System.currentTimeMillis()).toString()
            // Duration is filled only for CATCHUP, as the getDurationMs() value in text; other
            // playback types send "".
            val endTime = if (currentState.type == PlaybackType.CATCHUP) getDurationMs().toString() else ""
            // The video format ratio from the player is sent as the quality field.
            val videoFormat = getVideoFormatRatio()
            // The local val is not in scope inside its own initializer, so the right side reads
            // the player's videoUrl property.
            val videoUrl = videoUrl
            val channelCurrentName = currentState.channel?.name ?: ""
            val channelCurrentId = currentState.channel?.id.toString()
            val channelCurrentGid = currentState.channel?.epgId ?: ""

            val event = analyticService.getEventBuilder(
                "player_button_show",
                TvPlayerButtonShowEventBuilder(
                    contentType = contentTypeName,
                    contentId = contentId,
                    contentName = contentName,
                    buttonText = controlName,
                    buttonId = controlId,
                    mediaId = liveTvId,
                    currentTime = startTime,
                    duration = endTime,
                    quality = videoFormat,
                    playUrl = videoUrl,
                    channelName = channelCurrentName,
                    channelId = channelCurrentId,
                    channelGid = channelCurrentGid
                )
            )

            analyticService.maybeSendEvent(event)
        }
    }

    /**
     * Builds "player_button_click". Its payload is the same as onTvPlayerButtonShow, differing
     * only in the event name and the builder class.
     */
    internal fun onTvPlayerButtonClick(player: TvPlayer, button: TvPlayerButton) {
        with(player as TvOttPlayerView) {
            val contentTypeName = when (currentState.type) {
                PlaybackType.LIVE -> "live"
                PlaybackType.CATCHUP -> "catchup"
                PlaybackType.TIMESHIFT -> "timeshift"
                PlaybackType.STARTOVER -> "timeshift"
            }

            val contentId = currentState.program?.id.toString()
            val contentName = currentState.program?.name ?: ""
            val controlName = button.text
            val controlId = button.id
            val liveTvId = currentState.channel.let { channel ->
                channel?.let {
                    ChannelForPlaying.fromChannelForUi(it).liveTvId
                } ?: ""
            }
            // Same rule as elsewhere: catchup position for CATCHUP, otherwise current wall-clock
            // milliseconds.
            val startTime = (if (currentState.type == PlaybackType.CATCHUP) getPositionMs() else System.currentTimeMillis()).toString()
            // Empty duration outside CATCHUP, as in the show event.
            val endTime = if (currentState.type == PlaybackType.CATCHUP) getDurationMs().toString() else ""
            val videoFormat = getVideoFormatRatio()
            val videoUrl = videoUrl
            val channelCurrentName = currentState.channel?.name ?: ""
            val channelCurrentId = currentState.channel?.id.toString()
            val channelCurrentGid = currentState.channel?.epgId ?: ""

            // Because the show and click events share their fields, a change to one usually has to
            // be copied to the other.
            val event = analyticService.getEventBuilder(
                "player_button_click",
                TvPlayerButtonClickEventBuilder(
                    contentType = contentTypeName,
                    contentId = contentId,
                    contentName = contentName,
                    buttonText = controlName,
                    buttonId = controlId,
                    mediaId = liveTvId,
                    currentTime = startTime,
                    duration = endTime,
                    quality = videoFormat,
                    playUrl = videoUrl,
                    channelName = channelCurrentName,
                    channelId = channelCurrentId,
                    channelGid = channelCurrentGid
                )
            )

            analyticService.maybeSendEvent(event)
        }
    }

    // subscribe button on a channel
    internal fun onChannelSubscribeClicked(button: DetailsButton, channel: ChannelForPlaying) {
        // Unlike the other methods, this one reads no player state. The channel data comes from
        // the given ChannelForPlaying and the button from the details panel. They go to the
        // onSubscribeClicked extension with a fixed source screen of "/channel", and the id is
        // turned into text with toString().
        analyticService.onSubscribeClicked(
            channelName = channel.name,
            channelID = channel.id.toString(),
            channelGid = channel.epgId,
            buttonId = button.id,
            buttonName = button.title,
            sourceScreen = "/channel"
        )
    }
}
