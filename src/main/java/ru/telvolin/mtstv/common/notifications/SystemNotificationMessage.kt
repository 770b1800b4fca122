/*
 * Holds one system notification as fifteen fields, and its companion lists the column names and
 * matching column positions used to read them. The constructor parameters follow the same order as
 * PROJECTION. The title is also passed up to NotificationMessage as its head.
 */
package ru.telvolin.mtstv.common.notifications

import android.graphics.Bitmap
import android.graphics.drawable.Icon

data class SystemNotificationMessage(
    val notificationKey: String,
    private val packageName: String,
    val title: String,
    val text: String,
    private val isDismissible: Boolean,
    private val isOngoing: Boolean,
    val smallIcon: Icon?,
    private val channel: Int,
    val progress: Int,
    val progressMax: Int,
    private val mHasContentIntent: Boolean,
    private val bigPicture: Bitmap?,
    private val contentButtonLabel: String,
    private val dismissButtonLabel: String,
    private val tag: String
) : NotificationMessage(head = title) {

    companion object {
        @JvmField
        val PROJECTION =
            arrayOf(
                "sbn_key",
                "package_name",
                "title",
                "text",
                "dismissible",
                "ongoing",
                "small_icon",
                "channel",
                "progress",
                "progress_max",
                "has_content_intent",
                "big_picture",
                "content_button_label",
                "dismiss_button_label",
                "tag"
            )
        /**
         * Each index is the position of its name in PROJECTION, so reordering the array means
         * renumbering these; for instance "tag", the fifteenth and last entry, is index 14.
         */
        const val COLUMN_INDEX_KEY = 0
        const val COLUMN_INDEX_PACKAGE_NAME = 1
        const val COLUMN_INDEX_NOTIF_TITLE = 2
        const val COLUMN_INDEX_NOTIF_TEXT = 3
        const val COLUMN_INDEX_DISMISSIBLE = 4
        const val COLUMN_INDEX_ONGOING = 5
        const val COLUMN_INDEX_SMALL_ICON = 6
        const val COLUMN_INDEX_CHANNEL = 7
        const val COLUMN_INDEX_PROGRESS = 8
        const val COLUMN_INDEX_PROGRESS_MAX = 9
        const val COLUMN_INDEX_HAS_CONTENT_INTENT = 10
        const val COLUMN_INDEX_BIG_PICTURE = 11
        const val COLUMN_INDEX_CONTENT_BUTTON_LABEL = 12
        const val COLUMN_INDEX_DISMISS_BUTTON_LABEL = 13
        const val COLUMN_INDEX_TAG = 14
    }

}
