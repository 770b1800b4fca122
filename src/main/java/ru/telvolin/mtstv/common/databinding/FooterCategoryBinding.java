/*
 * Binds the footer_category layout: a LinearLayout root with back, filter and to-top buttons.
 * inflate creates the tree without attaching it, optionally adds it to parent, and hands the root
 * to bind. bind resolves the three buttons in a fixed order and stops at the first one that is
 * absent. It reports that one's resource name in a NullPointerException, and otherwise stores all
 * three in the binding.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FooterCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button backFooterBtn;

  @NonNull
  public final Button filterFooterBtn;

  @NonNull
  public final Button toTopFooterBtn;

  public FooterCategoryBinding(@NonNull LinearLayout rootView, @NonNull Button backFooterBtn,
      @NonNull Button filterFooterBtn, @NonNull Button toTopFooterBtn) {
    this.rootView = rootView;
    this.backFooterBtn = backFooterBtn;
    this.filterFooterBtn = filterFooterBtn;
    this.toTopFooterBtn = toTopFooterBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; parent still supplies layout
    // parameters, and it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.footer_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back, filter, to-top; with both filter and to-top missing, the exception names
    // filterFooterBtn because the break happens there first.
    missingId: {
      // Each cast throws ClassCastException if the view with that ID is not a Button.
      Button backFooterBtn = (Button) UtilKt.findChildViewById(rootView, R.id.backFooterBtn);
      if (backFooterBtn == null) {
        id = R.id.backFooterBtn;
        break missingId;
      }

      Button filterFooterBtn = (Button) UtilKt.findChildViewById(rootView, R.id.filterFooterBtn);
      if (filterFooterBtn == null) {
        id = R.id.filterFooterBtn;
        break missingId;
      }

      Button toTopFooterBtn = (Button) UtilKt.findChildViewById(rootView, R.id.toTopFooterBtn);
      if (toTopFooterBtn == null) {
        id = R.id.toTopFooterBtn;
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout; any other root type throws
      // ClassCastException here.
      return new FooterCategoryBinding((LinearLayout) rootView, backFooterBtn, filterFooterBtn,
          toTopFooterBtn);
    }
    // id is always assigned by now, because the block is left only through one of the breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
