/*
 * Builds intents that open TvPlayerActivity for several kinds of playback request: a live channel,
 * a catch-up programme, catch-up resumed from a bookmark, a programme or channel picked from a
 * banner, or raw extras. Each method creates an explicit intent and stores its inputs through
 * intent extension properties, which the activity reads back. The bookmark variants look the
 * channel up again through the EPG facade, which must be a PlatformEpgFacade because it is cast to
 * one.
 */
package ru.telvolin.mtstv.common.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.common.media.tv.TvPlayerActivity
import ru.telvolin.mtstv.common.utils.intent.bookmarkId
import ru.telvolin.mtstv.common.utils.intent.channelIdFromBanner
import ru.telvolin.mtstv.common.utils.intent.playbillIdFromBanner
import ru.telvolin.mtstv.common.utils.intent.searchShelfMetrics
import ru.telvolin.mtstv.common.utils.intent.catchUpChannel
import ru.telvolin.mtstv.common.utils.intent.catchUpPlaybillId
import ru.telvolin.mtstv.common.utils.intent.channel
import ru.telvolin.mtstv.common.utils.intent.playbillEndTime
import ru.telvolin.mtstv.common.utils.intent.playbillStartTime
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class TvPlayActivityProvider(private val epgFacade: EpgFacade) : PlayActivityProvider {

    /**
     * Live playback sets only the channel property, unlike the catch-up variants, which use
     * catchUpChannel.
     */
    override fun getStartIntent(context: Context, channel: ChannelForPlaying): Intent {
        return Intent(context, TvPlayerActivity::class.java).apply {
            this.channel = channel
        }
    }

    override fun getStartCatchupIntent(
        context: Context,
        channel: ChannelForPlaying,
        playbillId: String
    ): Intent {
        return Intent(context, TvPlayerActivity::class.java).apply {
            catchUpChannel = channel
            catchUpPlaybillId = playbillId
        }
    }

    override fun getStartCatchupWithBookmarkIntent(
        context: Context,
        channel: ChannelForPlaying,
        playbillId: String,
        bookmarkId: String
    ): Intent {
        return Intent(context, TvPlayerActivity::class.java).apply {
            // Only the platform id of the given channel is used, and the channel is looked up and
            // rebuilt. If the lookup returns null, catchUpChannel is set to null while the
            // playbill and bookmark are still stored.
            val playing = (epgFacade as PlatformEpgFacade)
                .getChannelByPlatformId(channel.platormId)
                ?.let { ChannelForPlaying.fromChannelForUi(it) }
            catchUpChannel = playing
            catchUpPlaybillId = playbillId
            this.bookmarkId = bookmarkId
        }
    }

    override fun getStartIntentWithPlaybillId(
        context: Context,
        channelId: String,
        playbillId: String,
        startTime: Long?,
        endTime: Long?,
        searchShelfMetrics: SearchShelfMetrics?
    ): Intent {
        return Intent(context, TvPlayerActivity::class.java).apply {
            playbillIdFromBanner = playbillId
            channelIdFromBanner = channelId
            this.searchShelfMetrics = searchShelfMetrics
            // Start and end times are stored only as a pair. If either one is null, neither is
            // set.
            if (startTime != null && endTime != null) {
                playbillStartTime = startTime
                playbillEndTime = endTime
            }
        }
    }

    override fun getStartCatchupWithBookmarkIntent(
        context: Context,
        channelId: String,
        playbillId: String,
        bookmarkId: String
    ): Intent {
        return Intent(context, TvPlayerActivity::class.java).apply {
            // This is the same lookup as in the overload taking a ChannelForPlaying, but it starts
            // from a plain channel id.
            val channel = (epgFacade as PlatformEpgFacade)
                .getChannelByPlatformId(channelId)
                ?.let { ChannelForPlaying.fromChannelForUi(it) }
            catchUpChannel = channel
            catchUpPlaybillId = playbillId
            this.bookmarkId = bookmarkId
        }
    }

    override fun getStartIntentWithChannelId(
        context: Context,
        channelId: String,
        searchShelfMetrics: SearchShelfMetrics?
    ): Intent {
        return Intent(context, TvPlayerActivity::class.java).apply {
            channelIdFromBanner = channelId
            this.searchShelfMetrics = searchShelfMetrics
        }
    }

    /**
     * This produces the same intent as getStartIntent.
     */
    override fun getInitIntent(context: Context, channel: ChannelForPlaying): Intent {
        return Intent(context, TvPlayerActivity::class.java).apply {
            this.channel = channel
        }
    }

    override fun start(context: Context, extras: Bundle?) {
        // Extras are copied as given when present. With null extras, the activity starts from a
        // bare intent.
        context.startActivity(Intent(context, TvPlayerActivity::class.java).apply { extras?.let { putExtras(it) } })
    }
}
