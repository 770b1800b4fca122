/*
 * Binds the fragment_more_curtain layout, a FrameLayout-rooted menu panel with a back button, a
 * header icon and text, a RecyclerView of menu entries and a leanback BrowseFrameLayout. inflate
 * produces the tree and hands the root to bind. bind requires six child IDs and keeps five of them
 * as fields; headerArea is only checked for presence. The first absent ID in bind's order ends the
 * call with a NullPointerException that names it.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentMoreCurtainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Typed as leanback's BrowseFrameLayout, so the element under browse in the layout must be that
   * class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final BrowseFrameLayout browse;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView menuRecycler;

  public FragmentMoreCurtainBinding(@NonNull FrameLayout rootView, @NonNull ImageView backBtn,
      @NonNull BrowseFrameLayout browse, @NonNull ImageView headerIcon,
      @NonNull TextView headerText, @NonNull RecyclerView menuRecycler) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.browse = browse;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
    this.menuRecycler = menuRecycler;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreCurtainBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout parameters
    // without adding it. addView below does the adding, only when asked.
    View root = inflater.inflate(R.layout.fragment_more_curtain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreCurtainBinding bind(@NonNull View rootView) {
    // Carries the ID of the current lookup out of the labeled block for the error message.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.browse;
      BrowseFrameLayout browse = (BrowseFrameLayout) UtilKt.findChildViewById(rootView, id);
      if (browse == null) {
        break missingId;
      }

      // headerArea is fetched as a plain View with no cast, so any view type passes this check;
      // only its absence fails.
      id = R.id.headerArea;
      View headerArea = UtilKt.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.menuRecycler;
      RecyclerView menuRecycler = (RecyclerView) UtilKt.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here.
      return new FragmentMoreCurtainBinding((FrameLayout) rootView, backBtn, browse, headerIcon,
          headerText, menuRecycler);
    }
    // If menuRecycler is missing, every earlier check has already passed and the message names the
    // menuRecycler ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
