/*
 * Binds the item_epg_bottom_program_stub layout, which keeps the item card, description layout and
 * text, and two plain views. inflate builds the tree and passes its root to bind. bind looks up
 * each child by id in a fixed order and casts the root partway through. It returns the object only
 * if every lookup succeeds, and otherwise throws a NullPointerException naming the first missing
 * id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ItemEpgBottomProgramStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView itemEpgBottom;

  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final View viewShadow;

  @NonNull
  public final View yellowFrame;

  /**
   * Stores the six references unchecked. Unlike the full and simple variants, this one keeps the
   * item_epg_bottom card as a field.
   */
  public ItemEpgBottomProgramStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemEpgBottom, @NonNull LinearLayout llDesc, @NonNull TextView tvDesc,
      @NonNull View viewShadow, @NonNull View yellowFrame) {
    this.rootView = rootView;
    this.itemEpgBottom = itemEpgBottom;
    this.llDesc = llDesc;
    this.tvDesc = tvDesc;
    this.viewShadow = viewShadow;
    this.yellowFrame = yellowFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgBottomProgramStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. When attachToParent is true the view is added below,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_epg_bottom_program_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgBottomProgramStubBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set, so checking stops there. Example: if
    // cv_date_time and item_epg_bottom resolve but iv_program does not, the error reports
    // iv_program even though later children might be fine.
    missingId: {
      id = R.id.cv_date_time;
      CardView cvDateTime = UtilKt.findChildViewById(rootView, id);
      if (cvDateTime == null) {
        break missingId;
      }

      id = R.id.item_epg_bottom;
      CardView itemEpgBottom = UtilKt.findChildViewById(rootView, id);
      if (itemEpgBottom == null) {
        break missingId;
      }

      id = R.id.iv_program;
      ImageView ivProgram = UtilKt.findChildViewById(rootView, id);
      if (ivProgram == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      LinearLayout llDesc = UtilKt.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      // The cast comes after the first four lookups. A root that is not a ConstraintLayout throws
      // ClassCastException before tv_date is looked up.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = UtilKt.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = UtilKt.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = UtilKt.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      id = R.id.yellow_frame;
      View yellowFrame = UtilKt.findChildViewById(rootView, id);
      if (yellowFrame == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeed.
      return new ItemEpgBottomProgramStubBinding(rootView2, itemEpgBottom, llDesc, tvDesc,
          viewShadow, yellowFrame);
    }
    // Only a break gets here. The message names the resource of the last id tried.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
