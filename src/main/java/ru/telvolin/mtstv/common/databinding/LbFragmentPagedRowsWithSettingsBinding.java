/*
 * Binds the paged-rows screen with a settings icon, a horizontal top menu and a
 * NonScrollableViewPager. inflate produces the tree and passes it to bind, which checks six child
 * IDs in order and throws NullPointerException naming the first absent one. description,
 * headerLayout and title must exist for bind to succeed but are not kept. Only the settings image,
 * menu and pager are exposed alongside the ConstraintLayout root.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.NonScrollableViewPager;

public final class LbFragmentPagedRowsWithSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsImageView;

  @NonNull
  public final HorizontalGridView topMenu;

  @NonNull
  public final NonScrollableViewPager viewPager;

  public LbFragmentPagedRowsWithSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingsImageView, @NonNull HorizontalGridView topMenu,
      @NonNull NonScrollableViewPager viewPager) {
    this.rootView = rootView;
    this.settingsImageView = settingsImageView;
    this.topMenu = topMenu;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LbFragmentPagedRowsWithSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // inflate always returns through bind on the new root, and parent must be non-null when
    // attachToParent is true since addView is called on it directly.
    View root = inflater.inflate(R.layout.lb_fragment_paged_rows_with_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbFragmentPagedRowsWithSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The description and header lookups gate binding only: if either is missing, the exception
      // names it even though the finished binding offers no field for it.
      id = R.id.description;
      TextView description = (TextView) UtilKt.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.settingsImageView;
      ImageView settingsImageView = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      // This ID comes from ru.valvonex.adv.R rather than the app's R. The layout's title view must
      // carry that exact ID, or bind fails here.
      id = ru.valvonex.adv.R.id.title;
      TextView title = (TextView) UtilKt.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topMenu;
      HorizontalGridView topMenu = (HorizontalGridView) UtilKt.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The pager is cast to NonScrollableViewPager, so a view of another class carrying this ID
      // fails with ClassCastException instead of the missing-view message.
      NonScrollableViewPager viewPager = (NonScrollableViewPager) UtilKt.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LbFragmentPagedRowsWithSettingsBinding((ConstraintLayout) rootView,
          settingsImageView, topMenu, viewPager);
    }
    // id still holds whichever ID broke out, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
