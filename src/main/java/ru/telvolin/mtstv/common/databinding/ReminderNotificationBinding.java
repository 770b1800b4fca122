/*
 * Binds the reminder notification card, whose FrameLayout root holds an image, date, description
 * and index texts, and show-now and next controls. inflate builds the tree and passes it to bind,
 * which checks eleven child IDs in a fixed order and throws NullPointerException naming the first
 * absent one. Six of them become fields. The close button, show-now icon and label, image frame
 * and options panel are only required to exist. The root is cast once into a local and passed as
 * rootView, so getRoot returns that same FrameLayout.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ReminderNotificationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout llShowNow;

    @NonNull
    public final TextView reminderNotificationDate;

    @NonNull
    public final TextView reminderNotificationDescription;

    @NonNull
    public final ImageView reminderNotificationImage;

    @NonNull
    public final TextView reminderNotificationIndex;

    @NonNull
    public final TextView tvNext;

    /**
     * The constructor stores what it is given without checks; bind is what ensures every argument
     * is non-null before calling it.
     */
    public ReminderNotificationBinding(@NonNull FrameLayout rootView,
                                        @NonNull LinearLayout llShowNow, @NonNull TextView reminderNotificationDate,
                                        @NonNull TextView reminderNotificationDescription,
                                        @NonNull ImageView reminderNotificationImage,
                                        @NonNull TextView reminderNotificationIndex, @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.llShowNow = llShowNow;
        this.reminderNotificationDate = reminderNotificationDate;
        this.reminderNotificationDescription = reminderNotificationDescription;
        this.reminderNotificationImage = reminderNotificationImage;
        this.reminderNotificationIndex = reminderNotificationIndex;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ReminderNotificationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent is passed only for layout params, and attaching by hand below keeps the
        // returned binding rooted at the new view. A null parent with attachToParent true makes
        // addView throw.
        View root = inflater.inflate(R.layout.reminder_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReminderNotificationBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            // closeButton is cast to CardView here. This lookup and the others whose results are
            // not stored still make bind fail when their view is missing.
            id = R.id.closeButton;
            CardView closeButton = (CardView) UtilKt.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.iv_show_now;
            ImageView ivShowNow = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (ivShowNow == null) {
                break missingId;
            }

            id = R.id.ll_show_now;
            LinearLayout llShowNow = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (llShowNow == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException at this point, after the
            // first three children are found but before the rest are checked.
            FrameLayout reminderNotification = (FrameLayout) rootView;

            id = R.id.reminder_notification_date;
            TextView reminderNotificationDate = (TextView) UtilKt.findChildViewById(rootView, id);
            if (reminderNotificationDate == null) {
                break missingId;
            }

            id = R.id.reminder_notification_description;
            TextView reminderNotificationDescription = (TextView) UtilKt.findChildViewById(rootView, id);
            if (reminderNotificationDescription == null) {
                break missingId;
            }

            id = R.id.reminder_notification_image;
            ImageView reminderNotificationImage = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (reminderNotificationImage == null) {
                break missingId;
            }

            id = R.id.reminder_notification_image_layout;
            FrameLayout reminderNotificationImageLayout = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (reminderNotificationImageLayout == null) {
                break missingId;
            }

            id = R.id.reminder_notification_index;
            TextView reminderNotificationIndex = (TextView) UtilKt.findChildViewById(rootView, id);
            if (reminderNotificationIndex == null) {
                break missingId;
            }

            // The options panel must be a ConstraintLayout; another view class with this ID fails
            // with ClassCastException, not the missing-view message.
            id = R.id.reminder_notification_options_main_panel;
            ConstraintLayout reminderNotificationOptionsMainPanel =
                    (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
            if (reminderNotificationOptionsMainPanel == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = (TextView) UtilKt.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_show_now;
            TextView tvShowNow = (TextView) UtilKt.findChildViewById(rootView, id);
            if (tvShowNow == null) {
                break missingId;
            }

            // reminderNotification is the already cast root, so the binding's rootView and the
            // view passed to bind are one object.
            return new ReminderNotificationBinding(reminderNotification, llShowNow,
                    reminderNotificationDate, reminderNotificationDescription,
                    reminderNotificationImage, reminderNotificationIndex, tvNext);
        }
        // If only tv_show_now is missing, all ten earlier checks pass and the message names that
        // ID, the last in the sequence.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
