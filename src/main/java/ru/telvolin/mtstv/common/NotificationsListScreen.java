/*
 * Defines a Cicerone screen shown as an activity: it returns an explicit Intent starting
 * NotificationsSidePanelActivity from the given activity, and reports no screen-name parameters.
 */
package ru.telvolin.mtstv.common;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ru.telvolin.mtstv.common.notifications.NotificationsSidePanelActivity;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class NotificationsListScreen extends SupportAppScreen {
    @Override
    public Intent getActivityIntent(FragmentActivity activity) {
        return new Intent(activity, NotificationsSidePanelActivity.class);
    }
}
