/*
 * Binds epg_button, a FrameLayout root with a TextView whose id is tv_epg_button. inflate creates
 * the view detached and adds it to parent when attachToParent is true. bind resolves the text view
 * or throws an error naming its id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class EpgButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvEpgButton;

  public EpgButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView tvEpgButton) {
    this.rootView = rootView;
    this.tvEpgButton = tvEpgButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. parent still supplies layout
    // parameters and may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.epg_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast comes first, so a root of another type fails with ClassCastException before the
      // lookup.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.tv_epg_button;
      TextView tvEpgButton = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvEpgButton == null) {
        break missingId;
      }

      return new EpgButtonBinding(frameLayout, tvEpgButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
