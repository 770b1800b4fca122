/*
 * Publishes movie cards as preview programs into an Android TV channel row and manages that
 * channel's logo, all through the system TV content provider. addItemsForChannel builds a
 * PreviewProgram for each ChannelRowItem, with an intent URI made by createIntentUri, and inserts
 * it. The companion finds a channel id by scanning channels for internal flag value 1, and writes
 * a bundled icon as that channel's logo. Both addItemsForChannel and setOrUpdateLogo need a
 * channel id, which getChannelById can supply; its -1 result means no channel matched.
 */
package ru.telvolin.mtstv.channelrow.manager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.tv.TvContract
import android.net.Uri
import android.database.sqlite.SQLiteException
import android.provider.BaseColumns
import android.util.Log
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import atv.version.mts.R
import java.io.IOException
import ru.telvolin.mtstv.channelrow.model.ChannelRowItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper

class ChannelRowManager(
    @JvmField val mgwDeeplinkMapper: MgwDeeplinkMapper
) {

    /**
     * Each call adds new rows and removes none, so calling it twice with the same items leaves
     * duplicate programs in the row.
     */
    fun addItemsForChannel(
        context: Context,
        channels: Iterable<ChannelRowItem>,
        channelId: Long,
    ) {
        channels.forEach { item ->
            val builder = PreviewProgram.Builder()
                .setInternalProviderFlag1(item.contentId.toLong())
                .setTitle(item.title)
                .setShortDescription(item.description)
                .setChannelId(channelId)
                .setPosterArtUri(Uri.parse(item.posterUrl))
                .setIntentUri(createIntentUri(item))
                .setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
                .setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_MOVIE_POSTER)
                .build()
            // The Uri of the inserted row that insert returns is not kept.
            context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, builder.toContentValues())

        }
    }


    private fun createIntentUri(item: ChannelRowItem): Uri {
        val mgwLinkToDeepLink = mgwDeeplinkMapper.mapMgwLinkToDeepLink(item.link)
        return Uri.Builder()
            .scheme("mtstvapp")
            .authority("details")
            .path("open")
            .appendQueryParameter("link", mgwLinkToDeepLink)
            .appendQueryParameter("json", toAnalytics(item).toJsonString())
            .build()
    }

    @SuppressLint("InlinedApi")
    companion object {
        /**
         * Column order matters: getChannelById reads index 0 as _ID and index 1 as the flag.
         */
        @JvmField
        val CHANNELS_MAP_PROJECTION = arrayOf(
            BaseColumns._ID,
            TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_FLAG1
        )

        // Returns the _id of the first channel whose internal_provider_flag1 is 1, or -1
        @SuppressLint("InlineApi")
        @JvmStatic
        fun getChannelById(context: Context): Long {
            // A null cursor or an empty result skips the loop and falls through to -1.
            context.contentResolver.query(
                TvContractCompat.Channels.CONTENT_URI,
                CHANNELS_MAP_PROJECTION,
                null,
                null,
                null,
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val internalProviderId = cursor.getLong(1)
                    if (internalProviderId == 1L) {
                        return cursor.getLong(0)
                    }
                }
            }
            return -1L
        }

        /**
         * Overwrites any logo the channel already has, because the logo URI is opened for writing
         * each time.
         */
        @JvmStatic
        fun setOrUpdateLogo(context: Context, channelId: Long) {
            // Создаем Bitmap из ресурса
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.channel_row_round_icon)

            // Получаем Uri для логотипа канала
            val uri = TvContract.buildChannelLogoUri(channelId)

            // Only SQLite and IO failures are logged here; the method then returns normally,
            // leaving the channel without the new logo.
            try {
                // Открываем выходной поток для записи логотипа
                context.contentResolver.openOutputStream(uri).use { os ->
                    // Сжимаем bitmap и записываем в выходной поток
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os!!)
                    // PNG is lossless, so the quality value of 100 has no effect; use closes the
                    // stream after this flush.
                    os.flush()
                }
            } catch (e: SQLiteException) {
                // Логируем ошибку при записи логотипа
                Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", e)
            } catch (e: IOException) {
                // Логируем ошибку при записи логотипа
                Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", e)
            }
        }
    }
}
