/*
 * Binds the item_epg_bottom_program_simple layout, a lighter program item with date, name and
 * description texts, a date card and a frame view. inflate creates the tree and hands its root to
 * bind. bind finds each child by id in a fixed order, casts the root partway through, and
 * constructs the object once all lookups succeed. The first missing child ends binding with a
 * NullPointerException naming its id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ItemEpgBottomProgramSimpleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CardView cvDateTime;

  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View yellowFrame;

  /**
   * Keeps the eight references as passed. Only bind ties them to one inflated tree, so other
   * callers are responsible for passing matching views.
   */
  public ItemEpgBottomProgramSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull CardView cvDateTime, @NonNull LinearLayout llDesc,
      @NonNull TextView tvDate, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull View yellowFrame) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.cvDateTime = cvDateTime;
    this.llDesc = llDesc;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.yellowFrame = yellowFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgBottomProgramSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, not for attaching. Attaching happens below only on
    // request and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_epg_bottom_program_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgBottomProgramSimpleBinding bind(@NonNull View rootView) {
    int id;
    // The first null breaks out with id naming it, and later lookups are skipped. Example: if
    // cl_main resolves but cv_date_time does not, the error reports cv_date_time.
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

      id = R.id.ll_desc;
      LinearLayout llDesc = UtilKt.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after cl_main,
      // cv_date_time, item_epg_bottom and ll_desc were found but before tv_date is checked.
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

      id = R.id.tv_name;
      TextView tvName = UtilKt.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Looked up as a plain View, so the layout may use any view type under this id.
      id = R.id.yellow_frame;
      View yellowFrame = UtilKt.findChildViewById(rootView, id);
      if (yellowFrame == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ItemEpgBottomProgramSimpleBinding(rootView2, clMain, cvDateTime, llDesc, tvDate,
          tvDesc, tvName, yellowFrame);
    }
    // Reached only through a break. It turns the id that failed into its resource name for the
    // message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
