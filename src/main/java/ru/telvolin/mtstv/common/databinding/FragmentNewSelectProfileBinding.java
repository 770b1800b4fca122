/*
 * Holds typed references to the views of fragment_new_select_profile, a ConstraintLayout screen
 * with images, a title, buttons and four included sub-layouts. inflate builds the tree and hands
 * it to bind. bind finds each child by id in a fixed order. For the three SelectProfileItemBinding
 * fields and the one DcCheckboxLayoutBinding field, it wraps the found view in that class's own
 * binding. The first lookup that yields null jumps to a NullPointerException naming the missing
 * id, so a binding returned by bind has every field set.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView;

public final class FragmentNewSelectProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout profilesExitScreen;

  @NonNull
  public final ImageView selectProfileAmbientFirst;

  @NonNull
  public final ImageView selectProfileAmbientSecond;

  @NonNull
  public final ImageView selectProfileAmbientThird;

  /**
   * Typed as NotCrashableImageView, so the layout must declare that class at
   * select_profile_background or the cast in bind fails.
   */
  @NonNull
  public final NotCrashableImageView selectProfileBackground;

  @NonNull
  public final TextView selectProfileBtnExit;

  @NonNull
  public final ImageView selectProfileBtnHelp;

  @NonNull
  public final ImageView selectProfileCastle;

  /**
   * Nested binding for an included layout; the views inside it are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final SelectProfileItemBinding selectProfileFirst;

  @NonNull
  public final SelectProfileItemBinding selectProfileSecond;

  /**
   * Nested binding of a different class, found and bound the same way as the three
   * SelectProfileItemBinding fields.
   */
  @NonNull
  public final DcCheckboxLayoutBinding selectProfileSkipCheck;

  @NonNull
  public final SelectProfileItemBinding selectProfileThird;

  @NonNull
  public final TextView selectProfileTitle;

  /**
   * Takes nested bindings that are already built. bind creates them, so a direct caller must bind
   * the sub-layouts itself.
   */
  public FragmentNewSelectProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout profilesExitScreen,
      @NonNull ImageView selectProfileAmbientFirst,
      @NonNull ImageView selectProfileAmbientSecond, @NonNull ImageView selectProfileAmbientThird,
      @NonNull NotCrashableImageView selectProfileBackground, @NonNull TextView selectProfileBtnExit,
      @NonNull ImageView selectProfileBtnHelp, @NonNull ImageView selectProfileCastle,
      @NonNull SelectProfileItemBinding selectProfileFirst,
      @NonNull SelectProfileItemBinding selectProfileSecond,
      @NonNull DcCheckboxLayoutBinding selectProfileSkipCheck,
      @NonNull SelectProfileItemBinding selectProfileThird, @NonNull TextView selectProfileTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.profilesExitScreen = profilesExitScreen;
    this.selectProfileAmbientFirst = selectProfileAmbientFirst;
    this.selectProfileAmbientSecond = selectProfileAmbientSecond;
    this.selectProfileAmbientThird = selectProfileAmbientThird;
    this.selectProfileBackground = selectProfileBackground;
    this.selectProfileBtnExit = selectProfileBtnExit;
    this.selectProfileBtnHelp = selectProfileBtnHelp;
    this.selectProfileCastle = selectProfileCastle;
    this.selectProfileFirst = selectProfileFirst;
    this.selectProfileSecond = selectProfileSecond;
    this.selectProfileSkipCheck = selectProfileSkipCheck;
    this.selectProfileThird = selectProfileThird;
    this.selectProfileTitle = selectProfileTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSelectProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so the returned root
    // is the layout's top view and not the parent.
    View root = inflater.inflate(R.layout.fragment_new_select_profile, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSelectProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the id that failed, bypassing the
    // return and reaching the throw.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.profilesExitScreen;
      FrameLayout profilesExitScreen = (FrameLayout) UtilKt.findChildViewById(rootView, id);
      if (profilesExitScreen == null) {
        break missingId;
      }

      // From here on, resource ids are snake_case while field names are camelCase. The error
      // message shows the resource name, for example select_profile_ambient_first.
      id = R.id.select_profile_ambient_first;
      ImageView selectProfileAmbientFirst = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileAmbientFirst == null) {
        break missingId;
      }

      id = R.id.select_profile_ambient_second;
      ImageView selectProfileAmbientSecond = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileAmbientSecond == null) {
        break missingId;
      }

      id = R.id.select_profile_ambient_third;
      ImageView selectProfileAmbientThird = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileAmbientThird == null) {
        break missingId;
      }

      id = R.id.select_profile_background;
      NotCrashableImageView selectProfileBackground =
          (NotCrashableImageView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileBackground == null) {
        break missingId;
      }

      id = R.id.select_profile_btn_exit;
      TextView selectProfileBtnExit = (TextView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileBtnExit == null) {
        break missingId;
      }

      id = R.id.select_profile_btn_help;
      ImageView selectProfileBtnHelp = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileBtnHelp == null) {
        break missingId;
      }

      id = R.id.select_profile_castle;
      ImageView selectProfileCastle = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileCastle == null) {
        break missingId;
      }

      id = R.id.select_profile_first;
      // Found as a plain View with no cast, because the typed wrapper for this included layout is
      // built from it on the next step.
      View viewSelectProfileFirst = UtilKt.findChildViewById(rootView, id);
      if (viewSelectProfileFirst == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws propagates out
      // of this bind, and no later id is checked.
      SelectProfileItemBinding binding_selectProfileFirst = SelectProfileItemBinding.bind(viewSelectProfileFirst);

      id = R.id.select_profile_second;
      View viewSelectProfileSecond = UtilKt.findChildViewById(rootView, id);
      if (viewSelectProfileSecond == null) {
        break missingId;
      }
      SelectProfileItemBinding binding_selectProfileSecond = SelectProfileItemBinding.bind(viewSelectProfileSecond);

      // Same find-then-wrap pattern, but for the checkbox sub-layout and with
      // DcCheckboxLayoutBinding instead of SelectProfileItemBinding.
      id = R.id.select_profile_skip_check;
      View viewSelectProfileSkipCheck = UtilKt.findChildViewById(rootView, id);
      if (viewSelectProfileSkipCheck == null) {
        break missingId;
      }
      DcCheckboxLayoutBinding binding_selectProfileSkipCheck = DcCheckboxLayoutBinding.bind(viewSelectProfileSkipCheck);

      id = R.id.select_profile_third;
      View viewSelectProfileThird = UtilKt.findChildViewById(rootView, id);
      if (viewSelectProfileThird == null) {
        break missingId;
      }
      SelectProfileItemBinding binding_selectProfileThird = SelectProfileItemBinding.bind(viewSelectProfileThird);

      id = R.id.select_profile_title;
      TextView selectProfileTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (selectProfileTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded. rootView must be a ConstraintLayout for
      // this cast.
      return new FragmentNewSelectProfileBinding((ConstraintLayout) rootView, backButton,
          profilesExitScreen, selectProfileAmbientFirst, selectProfileAmbientSecond,
          selectProfileAmbientThird, selectProfileBackground, selectProfileBtnExit,
          selectProfileBtnHelp, selectProfileCastle, binding_selectProfileFirst,
          binding_selectProfileSecond, binding_selectProfileSkipCheck, binding_selectProfileThird,
          selectProfileTitle);
    }
    // id is the first id that came back null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
