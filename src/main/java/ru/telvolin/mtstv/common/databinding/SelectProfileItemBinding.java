/*
 * Binds the profile-selection item layout, whose root is a ConstraintLayout, to six typed child
 * views held in final fields. inflate builds the layout without attaching it, adds it to the
 * parent if asked, then hands the root to bind. bind finds every child by id in field order. It
 * throws on the first absent child, naming it by resource name, and otherwise returns a binding
 * holding all six.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView;

public final class SelectProfileItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView selectProfileAvaTitle;

  @NonNull
  public final AppCompatTextView selectProfileBtnChange;

  @NonNull
  public final NotCrashableImageView selectProfileImg;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View selectProfileSelector;

  @NonNull
  public final ImageView selectProfileSeletcted;

  @NonNull
  public final TextView selectProfileType;

  public SelectProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView selectProfileAvaTitle, @NonNull AppCompatTextView selectProfileBtnChange,
      @NonNull NotCrashableImageView selectProfileImg, @NonNull View selectProfileSelector,
      @NonNull ImageView selectProfileSeletcted, @NonNull TextView selectProfileType) {
    // Each field is set once here and is final, so a binding always points at the same views for
    // its whole life.
    this.rootView = rootView;
    this.selectProfileAvaTitle = selectProfileAvaTitle;
    this.selectProfileBtnChange = selectProfileBtnChange;
    this.selectProfileImg = selectProfileImg;
    this.selectProfileSelector = selectProfileSelector;
    this.selectProfileSeletcted = selectProfileSeletcted;
    this.selectProfileType = selectProfileType;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned root the item
    // itself. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.select_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this block with id still set to the view just searched for, so the
    // error below names the first missing view in field order. If all six are found, the return
    // runs instead.
    missingId: {
      id = R.id.select_profile_ava_title;
      TextView selectProfileAvaTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileAvaTitle == null) {
        break missingId;
      }

      id = R.id.select_profile_btn_change;
      AppCompatTextView selectProfileBtnChange = (AppCompatTextView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileBtnChange == null) {
        break missingId;
      }

      id = R.id.select_profile_img;
      // This cast needs the view under this id to be a NotCrashableImageView or a subclass of it;
      // any other class throws ClassCastException.
      NotCrashableImageView selectProfileImg = (NotCrashableImageView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileImg == null) {
        break missingId;
      }

      id = R.id.select_profile_selector;
      View selectProfileSelector = UtilKt.findChildViewById(rootView, id);
      if (selectProfileSelector == null) {
        break missingId;
      }

      id = R.id.select_profile_seletcted;
      ImageView selectProfileSeletcted = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileSeletcted == null) {
        break missingId;
      }

      id = R.id.select_profile_type;
      TextView selectProfileType = (TextView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileType == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if bind is given a view of
      // another type.
      return new SelectProfileItemBinding((ConstraintLayout) rootView, selectProfileAvaTitle,
          selectProfileBtnChange, selectProfileImg, selectProfileSelector,
          selectProfileSeletcted, selectProfileType);
    }
    // Builds the readable name of the id that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
