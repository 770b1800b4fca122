/*
 * Binds fragment_my_devices_limit, whose top view is itself a RecyclerView. Both fields therefore
 * point at that same view, and bind does no child lookups. inflate builds the tree and passes it
 * straight to bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

public final class FragmentMyDevicesLimitBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView deviceLimitRecyclerView;

  public FragmentMyDevicesLimitBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView deviceLimitRecyclerView) {
    this.rootView = rootView;
    this.deviceLimitRecyclerView = deviceLimitRecyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDevicesLimitBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true the parent must be
    // non-null, since the next line calls addView on it.
    View root = inflater.inflate(R.layout.fragment_my_devices_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDevicesLimitBinding bind(@NonNull View rootView) {
    // This explicit check fails fast with a NullPointerException carrying the argument name, even
    // though the parameter is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens, because the root is the list itself. A root of any other type fails
    // this cast with ClassCastException.
    RecyclerView deviceLimitRecyclerView = (RecyclerView) rootView;

    return new FragmentMyDevicesLimitBinding((RecyclerView) rootView, deviceLimitRecyclerView);
  }
}
