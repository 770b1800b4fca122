package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.appsflyer.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Binding for channel_preview. The ids come from three R classes: dark from the imported one, logo
 * from atv.version.mts.R, and title from ru.valvonex.adv.R.
 */
public final class ChannelPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dark;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  public ChannelPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dark,
      @NonNull ImageView logo, @NonNull TextView title) {
    this.rootView = rootView;
    this.dark = dark;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is named through atv.version.mts.R because the imported R is a different class.
    View root = inflater.inflate(atv.version.mts.R.layout.channel_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dark;
      ImageView dark = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (dark == null) {
        break missingId;
      }

      id = atv.version.mts.R.id.logo;
      ImageView logo = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // title is resolved through ru.valvonex.adv.R. A layout whose title id differs from that constant
      // fails with the missing-view error.
      id = ru.valvonex.adv.R.id.title;
      TextView title = (TextView) UtilKt.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a lookup. A non-ConstraintLayout root throws ClassCastException
      // after all three children were found.
      return new ChannelPreviewBinding((ConstraintLayout) rootView, dark, logo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
