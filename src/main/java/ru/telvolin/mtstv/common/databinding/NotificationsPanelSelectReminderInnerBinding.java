/*
 * Binds the reminder selection menu, whose root is a ReminderMenuLayout, and exposes that root
 * twice, as rootView and as reminderMenuLayout, both the same object. bind requires five buttons
 * and a title text by ID, checked in order, yet keeps none of them, so the binding gives no direct
 * access to those views. getRoot is narrowed to return ReminderMenuLayout, letting callers use the
 * menu type without a cast.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.views.ReminderMenuLayout;

public final class NotificationsPanelSelectReminderInnerBinding implements ViewBinding {
    @NonNull
    public final ReminderMenuLayout rootView;

    @NonNull
    public final ReminderMenuLayout reminderMenuLayout;

    public NotificationsPanelSelectReminderInnerBinding(@NonNull ReminderMenuLayout rootView,
                                                         @NonNull ReminderMenuLayout reminderMenuLayout) {
        this.rootView = rootView;
        this.reminderMenuLayout = reminderMenuLayout;
    }

    @Override
    @NonNull
    public ReminderMenuLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsPanelSelectReminderInnerBinding inflate(@NonNull LayoutInflater inflater,
                                                                       ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so the root and not the parent is what bind
        // receives. attachToParent with a null parent throws from addView.
        View root = inflater.inflate(R.layout.notifications_panel_select_reminder_inner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsPanelSelectReminderInnerBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            // The five buttons must both exist and be Button instances. A view with one of these
            // IDs but another class fails with ClassCastException rather than the missing-view
            // message.
            id = R.id.notification_panel_reminder_button_delete;
            Button notificationPanelReminderButtonDelete = (Button) UtilKt.findChildViewById(rootView, id);
            if (notificationPanelReminderButtonDelete == null) {
                break missingId;
            }

            id = R.id.notification_panel_reminder_button_fifteen_min;
            Button notificationPanelReminderButtonFifteenMin = (Button) UtilKt.findChildViewById(rootView, id);
            if (notificationPanelReminderButtonFifteenMin == null) {
                break missingId;
            }

            id = R.id.notification_panel_reminder_button_five_min;
            Button notificationPanelReminderButtonFiveMin = (Button) UtilKt.findChildViewById(rootView, id);
            if (notificationPanelReminderButtonFiveMin == null) {
                break missingId;
            }

            id = R.id.notification_panel_reminder_button_half_hour;
            Button notificationPanelReminderButtonHalfHour = (Button) UtilKt.findChildViewById(rootView, id);
            if (notificationPanelReminderButtonHalfHour == null) {
                break missingId;
            }

            id = R.id.notification_panel_reminder_button_hour;
            Button notificationPanelReminderButtonHour = (Button) UtilKt.findChildViewById(rootView, id);
            if (notificationPanelReminderButtonHour == null) {
                break missingId;
            }

            // This cast sits after the button checks, so a missing button is reported before a
            // root of the wrong type is noticed. The same root object is cast again for rootView
            // below.
            ReminderMenuLayout reminderMenuLayout = (ReminderMenuLayout) rootView;

            id = R.id.reminder_notification_reminder_title;
            TextView reminderNotificationReminderTitle = (TextView) UtilKt.findChildViewById(rootView, id);
            if (reminderNotificationReminderTitle == null) {
                break missingId;
            }

            return new NotificationsPanelSelectReminderInnerBinding((ReminderMenuLayout) rootView,
                    reminderMenuLayout);
        }
        // If the title alone is absent, every button check passes first and the message names
        // reminder_notification_reminder_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
