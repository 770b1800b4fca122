/*
 * Fills the app's Android TV preview channel and Watch Next row from use-case results, and reports
 * clicks on their cards. The loads fetch items on the caller's context, where a failure throws.
 * They then switch to the IO dispatcher for content-provider work, where failures are only logged.
 * The preview channel is looked up by id and created when none exists, and its old programs are
 * deleted before the new ones are added. Clicks arrive as the card JSON the deeplink carried and
 * go out as a static card click on a fixed screen name.
 */
package ru.telvolin.mtstv.channelrow

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.TvContractCompat
import atv.version.mts.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.elsavo.common_api.entity.CardType
import ru.telvolin.mtstv.analytics.builders.appmetrica.CardClickEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.channelrow.domain.GetChannelRowItemsUseCase
import ru.telvolin.mtstv.channelrow.domain.GetWatchNextItemsUseCase
import ru.telvolin.mtstv.channelrow.manager.ChannelRowManager
import ru.telvolin.mtstv.channelrow.manager.WatchNextManager
import ru.telvolin.mtstv.channelrow.model.ChannelRowItemForAnalytics
import timber.log.Timber

class ChannelRowImpl(
    private val context: Context,
    private val channelRowManager: ChannelRowManager,
    private val watchNextManager: WatchNextManager,
    private val getChannelRowItemsUseCase: GetChannelRowItemsUseCase,
    private val getWatchNextItemsUseCase: GetWatchNextItemsUseCase,
    private val analyticService: AnalyticService,
) : ChannelRowApi {

    override suspend fun loadAndSetChannelRowItems() {
        // getOrThrow lets a failed fetch reach the caller before any provider work, so the current
        // row stays untouched.
        val items = getChannelRowItemsUseCase(Unit).getOrThrow()
        withContext(Dispatchers.IO) {
            // Devices without the TV provider (or without its permission) have no home-screen rows.
            runCatching {
                // getChannelById signals "no channel" with -1, which triggers creation; any other
                // id is reused.
                val channelId = ChannelRowManager.getChannelById(context).takeIf { it != -1L } ?: createChannel()
                // Clearing every preview program first makes the row show only the new items. An
                // empty item list leaves the channel empty.
                context.contentResolver.delete(TvContractCompat.buildPreviewProgramsUriForChannel(channelId), null, null)
                channelRowManager.addItemsForChannel(context, items, channelId)
            }.onFailure(Timber::e)
        }
    }

    override suspend fun loadAndSetWatchNextItems() {
        // As with the preview channel, a failed fetch throws to the caller, while provider errors
        // below are only logged.
        val items = getWatchNextItemsUseCase(Unit).getOrThrow()
        withContext(Dispatchers.IO) {
            runCatching { watchNextManager.replaceItems(context, items) }.onFailure(Timber::e)
        }
    }

    override fun reportChannelRowDeeplinkHandled(analyticsJson: String) {
        // Malformed JSON is logged and the report is skipped. A null parse result also ends it
        // without an event.
        val card = runCatching { Gson().fromJson(analyticsJson, ChannelRowItemForAnalytics::class.java) }
            .onFailure(Timber::e)
            .getOrNull() ?: return
        analyticService.maybeSendEvent(
            CardClickEventBuilder(
                screen = SCREEN_NAME,
                cardId = card.hid,
                cardGid = card.gid,
                cardName = card.title,
                cardIndex = card.cardIndex,
                cardType = CardType.STATIC,
                shelfName = card.shelfName,
                shelfId = card.shelfId,
            )
        )
    }

    /** Creates the app's preview channel (marked with provider flag 1) and asks to show it. */
    private fun createChannel(): Long {
        // Without a launch intent for the package, the app link becomes an empty uri.
        val channel = Channel.Builder()
            .setType(TvContractCompat.Channels.TYPE_PREVIEW)
            .setDisplayName(context.getString(R.string.app_name))
            .setAppLinkIntentUri(Uri.parse(context.packageManager.getLaunchIntentForPackage(context.packageName)?.toUri(Intent.URI_INTENT_SCHEME) ?: ""))
            .setInternalProviderFlag1(1L)
            .build()
        val uri = context.contentResolver.insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues())
            ?: error("preview channel was not created")
        // The new channel's id is the last path segment of the returned uri. A missing or
        // non-numeric segment throws, and the runCatching in loadAndSetChannelRowItems logs it.
        val channelId = uri.lastPathSegment!!.toLong()
        ChannelRowManager.setOrUpdateLogo(context, channelId)
        // The logo is stored before the system is asked to make the channel browsable.
        TvContractCompat.requestChannelBrowsable(context, channelId)
        return channelId
    }

    private companion object {
        const val SCREEN_NAME = "android_tv_home"
    }
}
