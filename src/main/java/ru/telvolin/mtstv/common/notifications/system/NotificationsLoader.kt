/*
 * Loads the system notifications provider through a CursorLoader and hands every result to
 * SystemNotificationsRepo. Setting context restarts the loader on that activity's LoaderManager,
 * which creates the loader and later delivers a cursor to onLoadFinished. Each row is mapped to a
 * SystemNotificationMessage, and the whole list replaces what the repo held. When the loader is
 * reset, the repo gets an empty list.
 */
package ru.telvolin.mtstv.common.notifications.system

import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.common.notifications.SystemNotificationMessage
import ru.telvolin.mtstv.common.notifications.SystemNotificationMessage.Companion as Columns
import ru.telvolin.mtstv.provider.ActivityProvider

/**
 * Reads the TV launcher's notifications provider once an activity is known (set through context)
 * and keeps SystemNotificationsRepo up to date while that activity lives.
 */
class NotificationsLoader : LoaderManager.LoaderCallbacks<Cursor>, KoinComponent {
    val provider: ActivityProvider by inject()
    private val repo: SystemNotificationsRepo by inject()

    var context: FragmentActivity? = null
        set(value) {
            field = value
            // restartLoader drops any earlier loader with LOADER_ID, so each new activity starts a
            // fresh query. Setting null only clears the field and starts nothing.
            value?.let { LoaderManager.getInstance(it).restartLoader(LOADER_ID, null, this) }
        }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        CursorLoader(requireNotNull(context), SystemNotificationsContract.CONTENT_URI, Columns.PROJECTION, null, null, null)

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val list = ArrayList<SystemNotificationMessage>()
        // Rewinds to before the first row, because a cursor delivered again may already have been
        // moved past its rows.
        data?.moveToPosition(-1)
        while (data != null && data.moveToNext()) list.add(data.toMessage())
        repo.update(list)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) = repo.update(emptyList())

    /**
     * Null text columns become empty strings. Int flags are true when non-zero. Blobs turn into an
     * Icon or a Bitmap only when the column holds data.
     */
    private fun Cursor.toMessage() = SystemNotificationMessage(
        notificationKey = getString(Columns.COLUMN_INDEX_KEY).orEmpty(),
        packageName = getString(Columns.COLUMN_INDEX_PACKAGE_NAME).orEmpty(),
        title = getString(Columns.COLUMN_INDEX_NOTIF_TITLE).orEmpty(),
        text = getString(Columns.COLUMN_INDEX_NOTIF_TEXT).orEmpty(),
        isDismissible = getInt(Columns.COLUMN_INDEX_DISMISSIBLE) != 0,
        isOngoing = getInt(Columns.COLUMN_INDEX_ONGOING) != 0,
        smallIcon = getBlob(Columns.COLUMN_INDEX_SMALL_ICON)?.let { Icon.createWithData(it, 0, it.size) },
        channel = getInt(Columns.COLUMN_INDEX_CHANNEL),
        progress = getInt(Columns.COLUMN_INDEX_PROGRESS),
        progressMax = getInt(Columns.COLUMN_INDEX_PROGRESS_MAX),
        mHasContentIntent = getInt(Columns.COLUMN_INDEX_HAS_CONTENT_INTENT) != 0,
        bigPicture = getBlob(Columns.COLUMN_INDEX_BIG_PICTURE)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) },
        contentButtonLabel = getString(Columns.COLUMN_INDEX_CONTENT_BUTTON_LABEL).orEmpty(),
        dismissButtonLabel = getString(Columns.COLUMN_INDEX_DISMISS_BUTTON_LABEL).orEmpty(),
        tag = getString(Columns.COLUMN_INDEX_TAG).orEmpty()
    )

    private companion object {
        const val LOADER_ID = 1
    }
}
