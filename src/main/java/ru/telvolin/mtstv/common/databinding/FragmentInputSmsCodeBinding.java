/*
 * Gives typed access to the views of the fragment_input_sms_code layout, a FrameLayout-rooted
 * screen with a code field, a numeric keyboard, a timer and navigation controls. inflate builds
 * the tree and passes its root to bind. bind looks up fourteen children in a fixed order and fails
 * with a NullPointerException naming the first one that is absent. Ten of them become fields; the
 * curtain, title, title area and underline views only have to exist.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.atv_keyboard.view.NumericKeyboardView;

public final class FragmentInputSmsCodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView codeDescription;

  /**
   * Held as EditText, so bind throws ClassCastException if the view under this ID is not an
   * EditText.
   */
  @NonNull
  public final EditText editCode;

  @NonNull
  public final ConstraintLayout inputCodeContainer;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final ImageView pencil;

  @NonNull
  public final TextView textUnderLine;

  @NonNull
  public final TextView timerTv;

  @NonNull
  public final TextView titleDescription;

  /**
   * Typed as NumericKeyboardView. The layout must use that class or a subclass under
   * web_sso_keyboard for the cast in bind to pass.
   */
  @NonNull
  public final NumericKeyboardView webSsoKeyboard;

  public FragmentInputSmsCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView codeDescription,
      @NonNull EditText editCode, @NonNull ConstraintLayout inputCodeContainer,
      @NonNull TextView nextBtn, @NonNull ImageView pencil, @NonNull TextView textUnderLine,
      @NonNull TextView timerTv, @NonNull TextView titleDescription,
      @NonNull NumericKeyboardView webSsoKeyboard) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.codeDescription = codeDescription;
    this.editCode = editCode;
    this.inputCodeContainer = inputCodeContainer;
    this.nextBtn = nextBtn;
    this.pencil = pencil;
    this.textUnderLine = textUnderLine;
    this.timerTv = timerTv;
    this.titleDescription = titleDescription;
    this.webSsoKeyboard = webSsoKeyboard;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true, addView attaches
    // it, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_input_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputSmsCodeBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so the error path after the block knows which view
    // was missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.codeDescription;
      TextView codeDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (codeDescription == null) {
        break missingId;
      }

      // curtain is required here although the holder has no field for it. A layout without it
      // fails bind at this step.
      id = R.id.curtain;
      ConstraintLayout curtain = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (curtain == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = (EditText) UtilKt.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.inputCodeContainer;
      ConstraintLayout inputCodeContainer =
          (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (inputCodeContainer == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = (TextView) UtilKt.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pencil;
      ImageView pencil = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (pencil == null) {
        break missingId;
      }

      id = R.id.textUnderLine;
      TextView textUnderLine = (TextView) UtilKt.findChildViewById(rootView, id);
      if (textUnderLine == null) {
        break missingId;
      }

      id = R.id.timerTv;
      TextView timerTv = (TextView) UtilKt.findChildViewById(rootView, id);
      if (timerTv == null) {
        break missingId;
      }

      // This ID comes from ru.valvonex.adv.R, not the app's R. The title view in the layout must carry
      // that resource ID, and a failure is reported under that package's name.
      id = ru.valvonex.adv.R.id.title;
      TextView title = (TextView) UtilKt.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleArea;
      View titleArea = UtilKt.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      id = R.id.underline;
      ImageView underline = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // Last check before construction. Reaching the return means all fourteen lookups found a
      // view.
      id = R.id.web_sso_keyboard;
      NumericKeyboardView webSsoKeyboard =
          (NumericKeyboardView) UtilKt.findChildViewById(rootView, id);
      if (webSsoKeyboard == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout. Any other root type fails
      // here with ClassCastException, even after every child was found.
      return new FragmentInputSmsCodeBinding((FrameLayout) rootView, backButton, codeDescription,
          editCode, inputCodeContainer, nextBtn, pencil, textUnderLine, timerTv, titleDescription,
          webSsoKeyboard);
    }
    // For a missing timer view, the message reads "Missing required view with ID:" followed by a
    // package:id/timerTv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
