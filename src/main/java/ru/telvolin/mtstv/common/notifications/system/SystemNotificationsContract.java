/*
 * Holds the content URI of the Android TV notifications provider's notifications table, parsed
 * once when the class loads.
 */
package ru.telvolin.mtstv.common.notifications.system;

import android.net.Uri;

public abstract class SystemNotificationsContract {
    public static final Uri CONTENT_URI = Uri.parse(
            "content://com.android.tv.notifications.NotificationContentProvider/notifications");

    static {
        Uri.parse(
                "content://com.android.tv.notifications.NotificationContentProvider/notifications/count");
    }
}
