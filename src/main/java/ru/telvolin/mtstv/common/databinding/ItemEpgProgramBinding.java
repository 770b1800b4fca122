/*
 * Binds the item_epg_program layout, a LinearLayout root holding program texts, a live icon, a
 * card and two progress views, into typed fields. inflate builds the layout against an optional
 * parent, adds it only on request, and passes the result to bind. bind checks nine child ids in a
 * fixed order and stops at the first absent one, throwing with its resource name. When all nine
 * are found, it returns a binding in which rootView and itemProgramLive are the same root object.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ItemEpgProgramBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clProgram;

  @NonNull
  public final CardView cvProgress;

  /**
   * Same object as rootView; bind casts the root and stores it in both fields.
   */
  @NonNull
  public final LinearLayout itemProgramLive;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLeft;

  /**
   * Both progress views are typed as plain View and bind applies no cast to them, so any view type
   * carrying these ids is accepted.
   */
  @NonNull
  public final View viewProgressDark;

  @NonNull
  public final View viewProgressLight;

  public ItemEpgProgramBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clProgram, @NonNull CardView cvProgress,
      @NonNull LinearLayout itemProgramLive, @NonNull ImageView ivLive, @NonNull TextView tvDate,
      @NonNull TextView tvProgramTitle, @NonNull TextView tvTime, @NonNull TextView tvTimeLeft,
      @NonNull View viewProgressDark, @NonNull View viewProgressLight) {
    this.rootView = rootView;
    this.clProgram = clProgram;
    this.cvProgress = cvProgress;
    this.itemProgramLive = itemProgramLive;
    this.ivLive = ivLive;
    this.tvDate = tvDate;
    this.tvProgramTitle = tvProgramTitle;
    this.tvTime = tvTime;
    this.tvTimeLeft = tvTimeLeft;
    this.viewProgressDark = viewProgressDark;
    this.viewProgressLight = viewProgressLight;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgProgramBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params suited to parent
    // without adding it; adding is left to the check below.
    View root = inflater.inflate(R.layout.item_epg_program, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgProgramBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so breaking out of the block leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.cl_program;
      ConstraintLayout clProgram = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (clProgram == null) {
        break missingId;
      }

      // If cl_program is found but cv_progress is not, the loop of checks stops here and the error
      // names cv_progress; later views are never looked up.
      id = R.id.cv_progress;
      CardView cvProgress = (CardView) UtilKt.findChildViewById(rootView, id);
      if (cvProgress == null) {
        break missingId;
      }

      // The root is cast here, between child lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after cl_program and cv_progress were found.
      LinearLayout itemProgramLive = (LinearLayout) rootView;

      id = R.id.iv_live;
      ImageView ivLive = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_program_title;
      TextView tvProgramTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_left;
      TextView tvTimeLeft = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.view_progress_dark;
      // No cast, because the field type is View.
      View viewProgressDark = UtilKt.findChildViewById(rootView, id);
      if (viewProgressDark == null) {
        break missingId;
      }

      id = R.id.view_progress_light;
      View viewProgressLight = UtilKt.findChildViewById(rootView, id);
      if (viewProgressLight == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; it is the same object already held in
      // itemProgramLive.
      return new ItemEpgProgramBinding((LinearLayout) rootView, clProgram, cvProgress,
          itemProgramLive, ivLive, tvDate, tvProgramTitle, tvTime, tvTimeLeft, viewProgressDark,
          viewProgressLight);
    }
    // The message carries the full resource name of the missing id, for example one ending in
    // id/tv_time_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
