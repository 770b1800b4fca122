package ru.valvonex.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class IntentUtils {

    /**
     * Добавляет флаг FLAG_IMMUTABLE для PendingIntent. Подробнее {@link PendingIntent}.
     *
     * @param flags - флаги
     * @return - флаги с добавленным флагом FLAG_IMMUTABLE
     */
    public static int immutable(int flags) {
        // Bitwise OR keeps every caller flag, and applying it twice gives the same value.
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * Проверяет, есть ли приложение на устройстве, способное принять данный Intent.
     */
    public static boolean isTargetAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities that startActivity would resolve for
        // this intent.
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A null list and an empty list both mean no target.
        return activities != null && !activities.isEmpty();
    }
}
