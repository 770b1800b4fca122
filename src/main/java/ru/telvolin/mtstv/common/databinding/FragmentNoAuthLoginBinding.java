/*
 * Binds fragment_no_auth_login and exposes only its ConstraintLayout root and the
 * noAuthLoginStartLogin TextView. bind also requires noAuthLoginDescription and noAuthLoginTitle
 * to exist as TextViews. If any of the three is missing, bind ends in a NullPointerException
 * naming that id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentNoAuthLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView noAuthLoginStartLogin;

  public FragmentNoAuthLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noAuthLoginStartLogin) {
    this.rootView = rootView;
    this.noAuthLoginStartLogin = noAuthLoginStartLogin;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by hand below. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_no_auth_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoAuthLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go description, then start, then title. The first null breaks out of this block with
    // id naming that view.
    missingId: {
      id = R.id.noAuthLoginDescription;
      TextView noAuthLoginDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (noAuthLoginDescription == null) {
        break missingId;
      }

      id = R.id.noAuthLoginStartLogin;
      TextView noAuthLoginStartLogin = (TextView) UtilKt.findChildViewById(rootView, id);
      if (noAuthLoginStartLogin == null) {
        break missingId;
      }

      id = R.id.noAuthLoginTitle;
      TextView noAuthLoginTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (noAuthLoginTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new FragmentNoAuthLoginBinding((ConstraintLayout) rootView, noAuthLoginStartLogin);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
