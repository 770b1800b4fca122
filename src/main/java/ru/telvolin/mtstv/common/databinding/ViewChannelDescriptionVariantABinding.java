/*
 * Binds the channel-description layout into a caller-supplied parent: inflate attaches the layout
 * to parent and binds parent, and bind checks six ids in order and keeps five of the views it
 * finds. The root field is the parent itself, so getRoot returns the caller's view, not a newly
 * inflated one.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ViewChannelDescriptionVariantABinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView params;

  @NonNull
  public final ProgressBar progress;

  public ViewChannelDescriptionVariantABinding(@NonNull View rootView,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextView params, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.name = name;
    this.params = params;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelDescriptionVariantABinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected here because the next call attaches to parent and bind then searches it;
    // the annotation alone does not block null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, since parent is non-null
    // here.
    inflater.inflate(R.layout.view_channel_description_variant_a, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChannelDescriptionVariantABinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = UtilKt.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This id comes from ru.valvonex.adv.R, not the app's R. The lookup succeeds only if that
      // constant equals the id this layout gives the image view.
      id = ru.valvonex.adv.R.id.image;
      ImageView image = UtilKt.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // image_card_view must be present for bind to return, though the binding stores no reference
      // to it.
      id = R.id.image_card_view;
      CardView imageCardView = UtilKt.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = UtilKt.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.params;
      TextView params = UtilKt.findChildViewById(rootView, id);
      if (params == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = UtilKt.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView is passed uncast, so no ClassCastException can arise at this step.
      return new ViewChannelDescriptionVariantABinding(rootView, description, image, name, params,
          progress);
    }
    // Reached only through a break; id is the last lookup attempted, so the message names the
    // first missing view in this order, for example id/params.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
