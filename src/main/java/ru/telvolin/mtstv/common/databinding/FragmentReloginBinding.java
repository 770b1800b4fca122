/*
 * Wraps the relogin screen, a FrameLayout whose only bound child is an included relogin menu
 * exposed as its own LayoutReloginMenuBinding. bind finds the include root by id and throws with
 * its resource name if it is absent. Otherwise it binds the menu's subtree through that binding's
 * bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentReloginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LayoutReloginMenuBinding reloginMenu;

  public FragmentReloginBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutReloginMenuBinding reloginMenu) {
    this.rootView = rootView;
    this.reloginMenu = reloginMenu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_relogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReloginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reloginMenu;
      View reloginMenu = UtilKt.findChildViewById(rootView, id);
      if (reloginMenu == null) {
        break missingId;
      }
      // Only the include's root is checked in this block. Its children are left to
      // LayoutReloginMenuBinding.bind, which receives that root rather than the whole fragment
      // tree.
      LayoutReloginMenuBinding binding_reloginMenu = LayoutReloginMenuBinding.bind(reloginMenu);

      // The cast requires the fragment's top view to be a FrameLayout.
      return new FragmentReloginBinding((FrameLayout) rootView, binding_reloginMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
