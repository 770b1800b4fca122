/*
 * Binds fragment_notification_info, whose LinearLayout root holds header, date and body TextViews
 * plus back and confirm controls. btnBack and btnConfirm are LinearLayouts, and their labels
 * textBack and textConfirm are kept as separate TextView fields. bind looks up nine ids in order.
 * actionsArea and iconForward must exist and match their types, but they are not stored. A null
 * lookup aborts with a NullPointerException naming that id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentNotificationInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as LinearLayout rather than a button class, so the layout must declare btnBack as a
   * LinearLayout or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnConfirm;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textConfirm;

  public FragmentNotificationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull LinearLayout btnConfirm, @NonNull TextView dateText,
      @NonNull TextView headerName, @NonNull TextView notificationText,
      @NonNull TextView textBack, @NonNull TextView textConfirm) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.dateText = dateText;
    this.headerName = headerName;
    this.notificationText = notificationText;
    this.textBack = textBack;
    this.textConfirm = textConfirm;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent requires a non-null parent,
    // since the next step calls addView on it.
    View root = inflater.inflate(R.layout.fragment_notification_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming that view, reaching the
    // throw instead of the return.
    missingId: {
      id = R.id.actionsArea;
      LinearLayout actionsArea = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (actionsArea == null) {
        break missingId;
      }

      id = R.id.btnBack;
      LinearLayout btnBack = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      LinearLayout btnConfirm = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.headerName;
      TextView headerName = (TextView) UtilKt.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.iconForward;
      // The ImageView cast also checks the type: a different view class at iconForward throws
      // ClassCastException.
      ImageView iconForward = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (iconForward == null) {
        break missingId;
      }

      id = R.id.notificationText;
      TextView notificationText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.textBack;
      TextView textBack = (TextView) UtilKt.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.textConfirm;
      TextView textConfirm = (TextView) UtilKt.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      // Reached after all nine lookups succeeded. The root must be a LinearLayout for this cast.
      return new FragmentNotificationInfoBinding((LinearLayout) rootView, btnBack, btnConfirm,
          dateText, headerName, notificationText, textBack, textConfirm);
    }
    // The message names the first id, in lookup order, that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
