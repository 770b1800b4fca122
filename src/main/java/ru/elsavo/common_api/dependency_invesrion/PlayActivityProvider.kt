package ru.elsavo.common_api.dependency_invesrion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

/**
 * Intents that open the live/catch-up TV player; the app module supplies the player activity.
 * (Kotlin form of PlayActivityProvider.java, which stays out of the build: callers use named arguments.)
 */
interface PlayActivityProvider {
    fun getStartIntent(context: Context, channel: ChannelForPlaying): Intent

    fun getStartCatchupIntent(context: Context, channel: ChannelForPlaying, playbillId: String): Intent

    fun getStartCatchupWithBookmarkIntent(context: Context, channel: ChannelForPlaying, catchupId: String, bookmarkId: String): Intent

    /** startTime/endTime (ms) narrow playback to one programme when both are given. */
    fun getStartIntentWithPlaybillId(
        context: Context,
        channelId: String,
        playbillId: String,
        startTime: Long?,
        endTime: Long?,
        searchShelfMetrics: SearchShelfMetrics?
    ): Intent

    fun getStartCatchupWithBookmarkIntent(context: Context, channelId: String, catchupId: String, bookmarkId: String): Intent

    /** Live playback of the channel with this platform id; the player looks the channel up in the EPG. */
    fun getStartIntentWithChannelId(context: Context, channelId: String, searchShelfMetrics: SearchShelfMetrics? = null): Intent

    /** Live playback that resumes a channel handed over from the miniplayer. */
    fun getInitIntent(context: Context, channel: ChannelForPlaying): Intent

    /** Starts the player again with the extras it was started with. */
    fun start(context: Context, extras: Bundle?)
}
