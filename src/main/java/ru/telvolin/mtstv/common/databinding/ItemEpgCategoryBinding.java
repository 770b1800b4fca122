/*
 * Binds the item_epg_category layout, whose root is a ConstraintLayout, into typed fields so
 * callers need no lookups by id. inflate creates the layout and passes its root to bind. bind
 * checks each required child in turn and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root view is stored twice, as
 * rootView and as itemCategoryLive.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.ScrollingTextView;

public final class ItemEpgCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes both from the root view itself.
   */
  @NonNull
  public final ConstraintLayout itemCategoryLive;

  @NonNull
  public final ImageView ivCategoryLogo;

  @NonNull
  public final ScrollingTextView stvCategoryName;

  public ItemEpgCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemCategoryLive, @NonNull ImageView ivCategoryLogo,
      @NonNull ScrollingTextView stvCategoryName) {
    this.rootView = rootView;
    this.itemCategoryLive = itemCategoryLive;
    this.ivCategoryLogo = ivCategoryLogo;
    this.stvCategoryName = stvCategoryName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgCategoryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent without adding the view; the view is added below only when asked.
    View root = inflater.inflate(R.layout.item_epg_category, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgCategoryBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the current lookup, so after a break it still names the
    // view that was missing.
    int id;
    missingId: {
      // The root itself is this view, so a root of any other type throws ClassCastException before
      // any child is checked.
      ConstraintLayout itemCategoryLive = (ConstraintLayout) rootView;

      id = R.id.iv_category_logo;
      ImageView ivCategoryLogo = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (ivCategoryLogo == null) {
        break missingId;
      }

      // The container must exist for binding to succeed, though no field keeps it.
      id = R.id.iv_category_logo_container;
      LinearLayout ivCategoryLogoContainer = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (ivCategoryLogoContainer == null) {
        break missingId;
      }

      id = R.id.stv_category_name;
      ScrollingTextView stvCategoryName = (ScrollingTextView) UtilKt.findChildViewById(rootView, id);
      if (stvCategoryName == null) {
        break missingId;
      }

      return new ItemEpgCategoryBinding((ConstraintLayout) rootView, itemCategoryLive,
          ivCategoryLogo, stvCategoryName);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, a
    // missing stv_category_name gives a message ending in id/stv_category_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
