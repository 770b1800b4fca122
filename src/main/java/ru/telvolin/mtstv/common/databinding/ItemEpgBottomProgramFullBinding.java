/*
 * Binds the item_epg_bottom_program_full layout, which carries the program image, an extra-info
 * icon, date, name, description and details texts, and two plain views. inflate builds the tree
 * and passes its root to bind. bind looks up each child by id in a fixed order, casts the root
 * along the way, and builds the object only if every lookup succeeds. A missing child ends binding
 * with a NullPointerException naming its id. A root of the wrong type fails with
 * ClassCastException instead.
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

public final class ItemEpgBottomProgramFullBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CardView cvDateTime;

  @NonNull
  public final ImageView ivAdditionalInfoIcon;

  @NonNull
  public final ImageView ivProgram;

  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewShadow;

  @NonNull
  public final View yellowFrame;

  /**
   * Stores twelve references without validation. The root and clMain are separate
   * ConstraintLayouts, so code that changes one does not change the other unless the layout makes
   * them the same view.
   */
  public ItemEpgBottomProgramFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull CardView cvDateTime,
      @NonNull ImageView ivAdditionalInfoIcon, @NonNull ImageView ivProgram,
      @NonNull LinearLayout llDesc, @NonNull TextView tvDate, @NonNull TextView tvDesc,
      @NonNull TextView tvDetails, @NonNull TextView tvName, @NonNull View viewShadow,
      @NonNull View yellowFrame) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.cvDateTime = cvDateTime;
    this.ivAdditionalInfoIcon = ivAdditionalInfoIcon;
    this.ivProgram = ivProgram;
    this.llDesc = llDesc;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvDetails = tvDetails;
    this.tvName = tvName;
    this.viewShadow = viewShadow;
    this.yellowFrame = yellowFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgBottomProgramFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. The view is attached below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_epg_bottom_program_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgBottomProgramFullBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id left at that lookup, so checks stop at the first missing
    // child. Example: if cl_main, cv_date_time and item_epg_bottom resolve but
    // iv_additional_info_icon does not, the error reports iv_additional_info_icon and no later
    // views are looked up.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = UtilKt.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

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

      id = R.id.iv_additional_info_icon;
      ImageView ivAdditionalInfoIcon = UtilKt.findChildViewById(rootView, id);
      if (ivAdditionalInfoIcon == null) {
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

      // The cast sits between the lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException once the earlier children are found, before tv_date is checked, while a
      // missing earlier child still gives the NullPointerException first.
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

      id = R.id.tv_details;
      TextView tvDetails = UtilKt.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = UtilKt.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with this id passes the lookup. The same holds for
      // yellow_frame below.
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

      // Reached only when all twelve lookups succeed. The root goes in as the ConstraintLayout
      // cast earlier.
      return new ItemEpgBottomProgramFullBinding(rootView2, clMain, cvDateTime,
          ivAdditionalInfoIcon, ivProgram, llDesc, tvDate, tvDesc, tvDetails, tvName, viewShadow,
          yellowFrame);
    }
    // Only a break reaches this point. The message shows the resource name of the id held when the
    // block was left.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
