/*
 * Wraps the error_fragment layout, a ConstraintLayout root with code, error and message texts and
 * an exit Button, in typed fields. inflate builds the layout and calls bind. bind checks seven ids
 * in alphabetical order and throws a NullPointerException naming the first one not found;
 * otherwise it builds the binding.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ErrorFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final TextView messageText;

  /**
   * Stores the views as given without checks; codeText, errorText and messageText share a type, so
   * the argument order must match the fields.
   */
  public ErrorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView codeText,
      @NonNull TextView errorText, @NonNull Button exitButton, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.codeText = codeText;
    this.errorText = errorText;
    this.exitButton = exitButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Supplies parent for layout parameters but defers attaching; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFragmentBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with its id, used for the error message.
    int id;
    // The first null ends the block, so with both error_text and title_text missing, only
    // error_text is reported.
    missingId: {
      id = R.id.code_text;
      TextView codeText = UtilKt.findChildViewById(rootView, R.id.code_text);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = UtilKt.findChildViewById(rootView, R.id.error_text);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = UtilKt.findChildViewById(rootView, R.id.exit_button);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = UtilKt.findChildViewById(rootView, R.id.message_text);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tech_info;
      TextView techInfo = UtilKt.findChildViewById(rootView, R.id.tech_info);
      if (techInfo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = UtilKt.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolsImageView;
      ImageView toolsImageView = UtilKt.findChildViewById(rootView, R.id.toolsImageView);
      if (toolsImageView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all seven lookups, so a root of another type
      // passes each lookup and only then throws ClassCastException.
      return new ErrorFragmentBinding((ConstraintLayout) rootView, codeText, errorText, exitButton,
          messageText);
    }
    // Turns the stored id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
