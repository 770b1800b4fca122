/*
 * Replaces the app's Watch Next entries in the TV provider with a new list. It deletes every row
 * the query returns, then inserts one continue-type movie program per item. Each program links
 * back into the app by a custom-scheme uri that carries the mapped deeplink and the card's
 * analytics JSON.
 */
package ru.telvolin.mtstv.channelrow.manager

import android.content.Context
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import ru.telvolin.mtstv.channelrow.model.ChannelRowItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import java.util.concurrent.TimeUnit

/** Keeps the app's entries of the system Watch Next row in line with the continue-watching list. */
class WatchNextManager(
    private val mgwDeeplinkMapper: MgwDeeplinkMapper,
) {

    fun replaceItems(context: Context, items: List<ChannelRowItem>) {
        // Removal runs first so repeated calls do not pile up duplicates. An empty list just
        // clears the row.
        removeOwnItems(context)
        // Minutes become milliseconds narrowed to Int, so 90 minutes gives 5,400,000 ms.
        // Engagement time is the current time for every item, and the content id serves as the
        // internal provider id.
        items.forEach { item ->
            val program = WatchNextProgram.Builder()
                .setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
                .setType(TvContractCompat.WatchNextPrograms.TYPE_MOVIE)
                .setTitle(item.title)
                .setDescription(item.description)
                .setPosterArtUri(Uri.parse(item.posterUrl))
                .setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9)
                .setLastPlaybackPositionMillis(TimeUnit.MINUTES.toMillis(item.watchTimeMinutes.toLong()).toInt())
                .setDurationMillis(TimeUnit.MINUTES.toMillis(item.durationMinutes.toLong()).toInt())
                .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
                .setInternalProviderId(item.contentId)
                .setIntentUri(createIntentUri(item))
                .build()
            context.contentResolver.insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, program.toContentValues())
        }
    }

    /** Deletes the Watch Next programs this app inserted earlier (the provider shows only ours). */
    private fun removeOwnItems(context: Context) {
        context.contentResolver.query(TvContractCompat.WatchNextPrograms.CONTENT_URI, arrayOf(ID_COLUMN), null, null, null)
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Each row is deleted by its _id, read as column 0 because the projection
                    // holds only that column.
                    context.contentResolver.delete(TvContractCompat.buildWatchNextProgramUri(cursor.getLong(0)), null, null)
                }
            }
    }

    private fun createIntentUri(item: ChannelRowItem): Uri =
        Uri.Builder()
            .scheme("mtstvapp")
            .authority("details")
            .path("open")
            .appendQueryParameter("link", mgwDeeplinkMapper.mapMgwLinkToDeepLink(item.link))
            .appendQueryParameter("json", toAnalytics(item).toJsonString())
            .build()

    private companion object {
        const val ID_COLUMN = "_id"
    }
}
