/*
 * Serves search-suggestion rows to the Android search framework. onCreate registers the suggestion
 * URI patterns. query then decodes the last path segment, sends the text before any "?" to a
 * search API resolved from Koin, and turns each returned item into a MatrixCursor row.
 * getMovieObject fills each row by position in the column order fixed by queryProjection, so the
 * two must change together. Search errors are logged and give an empty or partial cursor, while
 * unmatched URIs throw. Update, insert and delete always throw.
 */
package ru.telvolin.mtstv.common.data

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import java.net.URLDecoder
import java.util.Locale
import org.koin.android.ext.android.get
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.huawei_api.HuaweiApiImpl
import timber.log.Timber

/**
 * ContentProvider for search suggestions.
 */
class VideoContentProvider : ContentProvider() {
    /**
     * The system calls onCreate before query, so query relies on this being set by then.
     */
    private var mUriMatcher: UriMatcher? = null

    override fun onCreate(): Boolean {
        mUriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        // The bare suggest path and the path with a trailing segment both map to code 1, the only
        // code that query accepts.
        mUriMatcher!!.addURI("ru.telvolin.mtstv", "/search/" + SearchManager.SUGGEST_URI_PATH_QUERY, 1)
        mUriMatcher!!.addURI("ru.telvolin.mtstv", "/search/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 1)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        Timber.tag(TAG).d(uri.toString())
        if (mUriMatcher!!.match(uri) != 1) {
            Timber.tag(TAG).d("Unknown uri to query: %s", uri)
            throw IllegalArgumentException("Unknown Uri: $uri")
        }
        Timber.tag(TAG).d("Search suggestions requested.")

        // When URL decoding throws, for example on a malformed percent escape, the raw last
        // segment is used instead.
        var txt: String
        try {
            txt = URLDecoder.decode(uri.lastPathSegment, "UTF-8")
        } catch (e: Exception) {
            txt = uri.lastPathSegment!!
        }
        // Lowercasing happens before the split, so both the search text and any parameters are
        // case-folded.
        txt = txt.lowercase(Locale.getDefault())
        // Query text and optional parameters are separated by "?"; trailing empty parts are dropped
        val data = txt.split("\\?".toRegex()).dropLastWhile { x -> x.isEmpty() }.toTypedArray()
        // params is read here only for the log line below.
        var params = if (data.size > 1) data[1] else ""
        Timber.tag(TAG).d(String.format("query=%s, txt=%s params=%s", txt, data[0],params))
        // The cursor is created outside the try block, so a failed search still returns a cursor
        // with the full column set and no rows.
        val cursor = MatrixCursor(queryProjection)
        try {
            val huaweiApi = get<HuaweiApi>() as HuaweiApiImpl
            // blockingGet waits on the calling thread until the search result arrives or fails.
            val vodList = huaweiApi.searchGlobal(data[0]).blockingGet()
            for (vodItem in vodList) {
                val row = getMovieObject(vodItem)
                // Items whose conversion returned null are skipped, so one bad item does not drop
                // the rest of the list.
                if (row != null) cursor.addRow(row)
            }
        } catch (ex: Exception) {
            Timber.tag(TAG).e(String.format("search(%s) got exception: %s", txt, ex.toString()))
        }
        return cursor
    }

    // Other required implementations...
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, where: String?, whereArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Update is not implemented.")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Insert is not implemented.")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Delete is not implemented.")
    }

    companion object {
        @JvmStatic
        protected val TAG = "VideoContentProvider"

        /**
         * The position of each column here must match the element order of the array built in
         * getMovieObject.
         */
        @JvmField
        val queryProjection = arrayOf(
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_IS_LIVE,
            SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
            SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
            SearchManager.SUGGEST_COLUMN_DURATION,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR
        )

        @JvmStatic
        fun getMovieObject(vodItem: VodItem): Array<Any?>? {
            return try {
                val thumbUri = vodItem.imageUrl
                // Date.getYear() counts from 1900
                val productionYear: Int? = vodItem.produceDate?.let { it.year + 1900 }
                // The value is truncated to Int and scaled by 1000, so 90 becomes 90000
                // milliseconds. A null duration stays null.
                val duration: Long? = if (vodItem.duration != null) vodItem.duration!!.toInt() * 1000L else null
                // Content type, the live flag and the 1920x1080 size are the same for every row.
                // The intent data id joins the numeric id and ratingId with "|", so id "42" and
                // ratingId 7 give "42|7". A non-numeric id throws and drops the item.
                return arrayOf(
                    vodItem.id,
                    vodItem.title,
                    vodItem.description,
                    thumbUri,
                    "video/mp4",
                    true,
                    1920,
                    1080,
                    vodItem.id!!.toInt().toString() + "|" + vodItem.ratingId,
                    duration,
                    productionYear
                )
            } catch (ex: java.lang.Exception) {
                Timber.tag(TAG).d(ex)
                null
            }
        }
    }
}
