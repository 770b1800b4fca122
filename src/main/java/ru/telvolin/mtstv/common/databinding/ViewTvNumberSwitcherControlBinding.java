/*
 * Binds the number-switcher layout, whose root is a FrameLayout, exposing the channel grid, a
 * container and a scroll frame. inflate inflates detached, adds the root to parent only when
 * asked, and hands it to bind, which checks three ids and then casts the root.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ViewTvNumberSwitcherControlBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A leanback VerticalGridView, which is a RecyclerView subclass, so its items come from an
   * adapter set on it.
   */
  @NonNull
  public final VerticalGridView channelList;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flScroll;

  public ViewTvNumberSwitcherControlBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalGridView channelList, @NonNull ConstraintLayout container,
      @NonNull FrameLayout flScroll) {
    this.rootView = rootView;
    this.channelList = channelList;
    this.container = container;
    this.flScroll = flScroll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTvNumberSwitcherControlBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A detached inflate still lets parent supply layout params for the root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_tv_number_switcher_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTvNumberSwitcherControlBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.channelList;
      VerticalGridView channelList = UtilKt.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      // container's id comes from ru.valvonex.adv.R rather than the app's R. It must match the id used
      // in this layout, or bind reports it missing.
      id = ru.valvonex.adv.R.id.container;
      ConstraintLayout container = UtilKt.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fl_scroll;
      FrameLayout flScroll = UtilKt.findChildViewById(rootView, id);
      if (flScroll == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout; this can happen only after all
      // three lookups have succeeded.
      FrameLayout rootView2 = (FrameLayout) rootView;

      return new ViewTvNumberSwitcherControlBinding(rootView2, channelList, container, flScroll);
    }
    // id holds whichever lookup broke out of the block; for example, the message ends in
    // id/fl_scroll if the scroll frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
