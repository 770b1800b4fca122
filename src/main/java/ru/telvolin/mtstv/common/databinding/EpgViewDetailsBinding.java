/*
 * Wraps the views of the epg_view_details layout in typed final fields: a LinearLayout root, its
 * text views, a TopCropImageView poster, an image, a ConstraintLayout container and several
 * LinearLayout rows. inflate builds the layout from resources and passes its root to bind. bind
 * checks twenty-nine child ids in turn and throws a NullPointerException naming the first one
 * whose lookup returns null; otherwise it hands the views to the constructor. The object keeps no
 * state beyond these references.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.views.TopCropImageView;

/**
 * Instances come from bind or the public constructor, and every field is final, so a binding keeps
 * pointing at the views it was created with for its whole life.
 */
public final class EpgViewDetailsBinding implements ViewBinding {
  /**
   * Root of the layout; bind obtains it by casting the passed view to LinearLayout, and getRoot
   * returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView additionalInfoDescription;

  @NonNull
  public final ConstraintLayout additionalInfoDescriptionContainer;

  @NonNull
  public final TopCropImageView additionalInfoPoster;

  @NonNull
  public final TextView additionalInfoSubTitle;

  @NonNull
  public final TextView additionalInfoSubTitle2;

  @NonNull
  public final TextView additionalInfoTitle;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final LinearLayout llAddReminder;

  @NonNull
  public final LinearLayout llRemoveReminder;

  @NonNull
  public final LinearLayout llShowFromStart;

  @NonNull
  public final LinearLayout llShowLive;

  @NonNull
  public final LinearLayout llShowRecord;

  @NonNull
  public final TextView tvAddReminder;

  @NonNull
  public final TextView tvReminder15Minutes;

  @NonNull
  public final TextView tvReminder1Hour;

  @NonNull
  public final TextView tvReminder30Minutes;

  @NonNull
  public final TextView tvReminder5Minutes;

  @NonNull
  public final TextView tvReminderBack;

  @NonNull
  public final TextView tvRemoveReminder;

  @NonNull
  public final TextView tvShowFromStart;

  @NonNull
  public final TextView tvShowLive;

  @NonNull
  public final TextView tvShowRecord;

  @NonNull
  public final TextView tvSubscribe;

  /**
   * Takes twenty-four views in the same order as the fields and stores them without checks. Many
   * parameters share the TextView or LinearLayout type, so swapping two arguments still compiles
   * but would wire, say, tvShowLive to the view meant for tvShowRecord.
   */
  public EpgViewDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalInfoDescription,
      @NonNull ConstraintLayout additionalInfoDescriptionContainer,
      @NonNull TopCropImageView additionalInfoPoster, @NonNull TextView additionalInfoSubTitle,
      @NonNull TextView additionalInfoSubTitle2, @NonNull TextView additionalInfoTitle,
      @NonNull ImageView ivBackBtn, @NonNull LinearLayout llAddReminder,
      @NonNull LinearLayout llRemoveReminder, @NonNull LinearLayout llShowFromStart,
      @NonNull LinearLayout llShowLive, @NonNull LinearLayout llShowRecord,
      @NonNull TextView tvAddReminder, @NonNull TextView tvReminder15Minutes,
      @NonNull TextView tvReminder1Hour, @NonNull TextView tvReminder30Minutes,
      @NonNull TextView tvReminder5Minutes, @NonNull TextView tvReminderBack,
      @NonNull TextView tvRemoveReminder, @NonNull TextView tvShowFromStart,
      @NonNull TextView tvShowLive, @NonNull TextView tvShowRecord, @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.additionalInfoDescription = additionalInfoDescription;
    this.additionalInfoDescriptionContainer = additionalInfoDescriptionContainer;
    this.additionalInfoPoster = additionalInfoPoster;
    this.additionalInfoSubTitle = additionalInfoSubTitle;
    this.additionalInfoSubTitle2 = additionalInfoSubTitle2;
    this.additionalInfoTitle = additionalInfoTitle;
    this.ivBackBtn = ivBackBtn;
    this.llAddReminder = llAddReminder;
    this.llRemoveReminder = llRemoveReminder;
    this.llShowFromStart = llShowFromStart;
    this.llShowLive = llShowLive;
    this.llShowRecord = llShowRecord;
    this.tvAddReminder = tvAddReminder;
    this.tvReminder15Minutes = tvReminder15Minutes;
    this.tvReminder1Hour = tvReminder1Hour;
    this.tvReminder30Minutes = tvReminder30Minutes;
    this.tvReminder5Minutes = tvReminder5Minutes;
    this.tvReminderBack = tvReminderBack;
    this.tvRemoveReminder = tvRemoveReminder;
    this.tvShowFromStart = tvShowFromStart;
    this.tvShowLive = tvShowLive;
    this.tvShowRecord = tvShowRecord;
    this.tvSubscribe = tvSubscribe;
  }

  /**
   * Returns the root LinearLayout as a plain View, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since parent.addView is called
   * otherwise.
   */
  @NonNull
  public static EpgViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater create layout parameters fitting parent, while
    // attaching is left to the check below, so the root is added at most once.
    View root = inflater.inflate(R.layout.epg_view_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the root of an inflated epg_view_details layout; a failed lookup means
   * the hierarchy lacks an id this method requires, and no binding is returned.
   */
  @NonNull
  public static EpgViewDetailsBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with its id, used for the error message.
    int id;
    // Ids are checked in alphabetical order of their names, and the first null ends the block, so
    // only the earliest missing id is reported. If both iv_back_btn and tv_subscribe are absent,
    // the message names iv_back_btn, and tv_subscribe is never searched.
    missingId: {
      id = R.id.additional_info_description;
      TextView additionalInfoDescription = UtilKt.findChildViewById(rootView, R.id.additional_info_description);
      if (additionalInfoDescription == null) {
        break missingId;
      }

      id = R.id.additional_info_description_container;
      ConstraintLayout additionalInfoDescriptionContainer = UtilKt.findChildViewById(rootView, R.id.additional_info_description_container);
      if (additionalInfoDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.additional_info_poster;
      TopCropImageView additionalInfoPoster = UtilKt.findChildViewById(rootView, R.id.additional_info_poster);
      if (additionalInfoPoster == null) {
        break missingId;
      }

      id = R.id.additional_info_sub_title;
      TextView additionalInfoSubTitle = UtilKt.findChildViewById(rootView, R.id.additional_info_sub_title);
      if (additionalInfoSubTitle == null) {
        break missingId;
      }

      id = R.id.additional_info_sub_title2;
      TextView additionalInfoSubTitle2 = UtilKt.findChildViewById(rootView, R.id.additional_info_sub_title2);
      if (additionalInfoSubTitle2 == null) {
        break missingId;
      }

      id = R.id.additional_info_title;
      TextView additionalInfoTitle = UtilKt.findChildViewById(rootView, R.id.additional_info_title);
      if (additionalInfoTitle == null) {
        break missingId;
      }

      id = R.id.iv_add_reminder;
      ImageView ivAddReminder = UtilKt.findChildViewById(rootView, R.id.iv_add_reminder);
      if (ivAddReminder == null) {
        break missingId;
      }

      id = R.id.iv_back_btn;
      ImageView ivBackBtn = UtilKt.findChildViewById(rootView, R.id.iv_back_btn);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.iv_remove_reminder;
      ImageView ivRemoveReminder = UtilKt.findChildViewById(rootView, R.id.iv_remove_reminder);
      if (ivRemoveReminder == null) {
        break missingId;
      }

      id = R.id.iv_show_from_start;
      ImageView ivShowFromStart = UtilKt.findChildViewById(rootView, R.id.iv_show_from_start);
      if (ivShowFromStart == null) {
        break missingId;
      }

      id = R.id.iv_show_live;
      ImageView ivShowLive = UtilKt.findChildViewById(rootView, R.id.iv_show_live);
      if (ivShowLive == null) {
        break missingId;
      }

      id = R.id.iv_show_record;
      ImageView ivShowRecord = UtilKt.findChildViewById(rootView, R.id.iv_show_record);
      if (ivShowRecord == null) {
        break missingId;
      }

      id = R.id.ll_add_reminder;
      LinearLayout llAddReminder = UtilKt.findChildViewById(rootView, R.id.ll_add_reminder);
      if (llAddReminder == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = UtilKt.findChildViewById(rootView, R.id.ll_details);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.ll_remove_reminder;
      LinearLayout llRemoveReminder = UtilKt.findChildViewById(rootView, R.id.ll_remove_reminder);
      if (llRemoveReminder == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException here, only after
      // the first fifteen lookups have succeeded.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.ll_show_from_start;
      LinearLayout llShowFromStart = UtilKt.findChildViewById(rootView, R.id.ll_show_from_start);
      if (llShowFromStart == null) {
        break missingId;
      }

      id = R.id.ll_show_live;
      LinearLayout llShowLive = UtilKt.findChildViewById(rootView, R.id.ll_show_live);
      if (llShowLive == null) {
        break missingId;
      }

      id = R.id.ll_show_record;
      LinearLayout llShowRecord = UtilKt.findChildViewById(rootView, R.id.ll_show_record);
      if (llShowRecord == null) {
        break missingId;
      }

      id = R.id.tv_add_reminder;
      TextView tvAddReminder = UtilKt.findChildViewById(rootView, R.id.tv_add_reminder);
      if (tvAddReminder == null) {
        break missingId;
      }

      // Because the order follows the id text, the reminder texts are checked as 15 minutes, 1
      // hour, 30 minutes, then 5 minutes. The characters 15 sort before 1_, and 1 sorts before 3,
      // which sorts before 5.
      id = R.id.tv_reminder_15_minutes;
      TextView tvReminder15Minutes = UtilKt.findChildViewById(rootView, R.id.tv_reminder_15_minutes);
      if (tvReminder15Minutes == null) {
        break missingId;
      }

      id = R.id.tv_reminder_1_hour;
      TextView tvReminder1Hour = UtilKt.findChildViewById(rootView, R.id.tv_reminder_1_hour);
      if (tvReminder1Hour == null) {
        break missingId;
      }

      id = R.id.tv_reminder_30_minutes;
      TextView tvReminder30Minutes = UtilKt.findChildViewById(rootView, R.id.tv_reminder_30_minutes);
      if (tvReminder30Minutes == null) {
        break missingId;
      }

      id = R.id.tv_reminder_5_minutes;
      TextView tvReminder5Minutes = UtilKt.findChildViewById(rootView, R.id.tv_reminder_5_minutes);
      if (tvReminder5Minutes == null) {
        break missingId;
      }

      id = R.id.tv_reminder_back;
      TextView tvReminderBack = UtilKt.findChildViewById(rootView, R.id.tv_reminder_back);
      if (tvReminderBack == null) {
        break missingId;
      }

      id = R.id.tv_remove_reminder;
      TextView tvRemoveReminder = UtilKt.findChildViewById(rootView, R.id.tv_remove_reminder);
      if (tvRemoveReminder == null) {
        break missingId;
      }

      id = R.id.tv_show_from_start;
      TextView tvShowFromStart = UtilKt.findChildViewById(rootView, R.id.tv_show_from_start);
      if (tvShowFromStart == null) {
        break missingId;
      }

      id = R.id.tv_show_live;
      TextView tvShowLive = UtilKt.findChildViewById(rootView, R.id.tv_show_live);
      if (tvShowLive == null) {
        break missingId;
      }

      id = R.id.tv_show_record;
      TextView tvShowRecord = UtilKt.findChildViewById(rootView, R.id.tv_show_record);
      if (tvShowRecord == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = UtilKt.findChildViewById(rootView, R.id.tv_subscribe);
      if (tvSubscribe == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups found a view. The arguments follow the
      // constructor's parameter order, and returning here skips the error path below.
      return new EpgViewDetailsBinding(rootView_, additionalInfoDescription,
          additionalInfoDescriptionContainer, additionalInfoPoster, additionalInfoSubTitle,
          additionalInfoSubTitle2, additionalInfoTitle, ivBackBtn, llAddReminder, llRemoveReminder,
          llShowFromStart, llShowLive, llShowRecord, tvAddReminder, tvReminder15Minutes,
          tvReminder1Hour, tvReminder30Minutes, tvReminder5Minutes, tvReminderBack,
          tvRemoveReminder, tvShowFromStart, tvShowLive, tvShowRecord, tvSubscribe);
    }
    // getResourceName turns the last id tried into its full resource name, so a missing
    // tv_subscribe gives Missing required view with ID: followed by the package name and
    // :id/tv_subscribe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
