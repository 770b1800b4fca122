/*
 * Holds typed references to the purchase screen's root, description, header, image, title and
 * variants list, after checking that they exist in an inflated tree. inflate produces the tree and
 * hands it to bind. bind probes six ids in order and builds the holder only when every probe finds
 * a view; otherwise it throws with the resource name of the first absent one.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentDescription;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final TextView titleContent;

  @NonNull
  public final RecyclerView variants;

  public FragmentPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentDescription, @NonNull TextView headerName,
      @NonNull ImageView imgContent, @NonNull TextView titleContent,
      @NonNull RecyclerView variants) {
    this.rootView = rootView;
    this.contentDescription = contentDescription;
    this.headerName = headerName;
    this.imgContent = imgContent;
    this.titleContent = titleContent;
    this.variants = variants;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The view is added by the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionsArea;
      // The actions area is checked but not kept, so a layout without it fails to bind even though
      // no field exposes it.
      View actionsArea = UtilKt.findChildViewById(rootView, id);
      if (actionsArea == null) {
        break missingId;
      }

      id = R.id.contentDescription;
      TextView contentDescription = UtilKt.findChildViewById(rootView, id);
      if (contentDescription == null) {
        break missingId;
      }

      id = R.id.headerName;
      TextView headerName = UtilKt.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.imgContent;
      ImageView imgContent = UtilKt.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.titleContent;
      TextView titleContent = UtilKt.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.variants;
      RecyclerView variants = UtilKt.findChildViewById(rootView, id);
      if (variants == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other top-level view type fails with a
      // ClassCastException rather than the missing-view error.
      return new FragmentPurchaseBinding((ConstraintLayout) rootView, contentDescription,
          headerName, imgContent, titleContent, variants);
    }
    // getResourceName turns the failing integer id into its full resource name, so the message
    // shows the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
