/*
 * Turns the fragment_websso_startup layout into an object of typed view references. inflate builds
 * the view tree and hands its root to bind, which looks up each child by resource id in a fixed
 * order and, once all are found, passes them to the constructor. The object only holds these
 * references, and getRoot exposes the root so a caller can display it. A missing child stops
 * binding with a NullPointerException that names the id it could not find.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentWebssoStartupBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button webSsoStartupEnter;

  @NonNull
  public final ConstraintLayout webSsoStartupLeftLayout;

  @NonNull
  public final ImageFilterView webSsoStartupRightLayout;

  @NonNull
  public final Button webSsoStartupSkip;

  @NonNull
  public final TextView webSsoStartupTitle;

  /**
   * Stores the given views as they are, with no null checks. The NonNull annotations are not
   * enforced at runtime, so any caller other than bind must pass real views itself.
   */
  public FragmentWebssoStartupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button webSsoStartupEnter, @NonNull ConstraintLayout webSsoStartupLeftLayout,
      @NonNull ImageFilterView webSsoStartupRightLayout, @NonNull Button webSsoStartupSkip,
      @NonNull TextView webSsoStartupTitle) {
    this.rootView = rootView;
    this.webSsoStartupEnter = webSsoStartupEnter;
    this.webSsoStartupLeftLayout = webSsoStartupLeftLayout;
    this.webSsoStartupRightLayout = webSsoStartupRightLayout;
    this.webSsoStartupSkip = webSsoStartupSkip;
    this.webSsoStartupTitle = webSsoStartupTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebssoStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view to it. With a null parent the root gets no parent-derived
    // params.
    View root = inflater.inflate(R.layout.fragment_websso_startup, parent, false);
    // Attaching is done by hand after inflation, so the view is already in parent before bind
    // runs. When this flag is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebssoStartupBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup just tried, so when a break leaves the labeled block it
    // names exactly the child that was missing.
    int id;
    // Each lookup either continues or breaks out of this block, and the return is reached only
    // when every child is found. Example: if the description and enter button are found but the
    // left layout is not, the break leaves id set to web_sso_startup_left_layout, and the message
    // names that id.
    missingId: {
      id = R.id.web_sso_startup_description;
      TextView webSsoStartupDescription = UtilKt.findChildViewById(rootView, id);
      if (webSsoStartupDescription == null) {
        break missingId;
      }

      id = R.id.web_sso_startup_enter;
      Button webSsoStartupEnter = UtilKt.findChildViewById(rootView, id);
      if (webSsoStartupEnter == null) {
        break missingId;
      }

      id = R.id.web_sso_startup_left_layout;
      ConstraintLayout webSsoStartupLeftLayout = UtilKt.findChildViewById(rootView, id);
      if (webSsoStartupLeftLayout == null) {
        break missingId;
      }

      id = R.id.web_sso_startup_right_layout;
      ImageFilterView webSsoStartupRightLayout = UtilKt.findChildViewById(rootView, id);
      if (webSsoStartupRightLayout == null) {
        break missingId;
      }

      id = R.id.web_sso_startup_skip;
      Button webSsoStartupSkip = UtilKt.findChildViewById(rootView, id);
      if (webSsoStartupSkip == null) {
        break missingId;
      }

      id = R.id.web_sso_startup_title;
      TextView webSsoStartupTitle = UtilKt.findChildViewById(rootView, id);
      if (webSsoStartupTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CoordinatorLayout fails with
      // ClassCastException, and only after all the children were found.
      return new FragmentWebssoStartupBinding((CoordinatorLayout) rootView, webSsoStartupEnter,
          webSsoStartupLeftLayout, webSsoStartupRightLayout, webSsoStartupSkip, webSsoStartupTitle);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: package:id/web_sso_startup_skip".
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
