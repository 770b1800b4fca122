/*
 * Binds card_playbill_category_variant_a: a FrameLayout root containing a name TextView, a picture
 * NotCrashableImageView and a scaleFrame FrameLayout. bind also requires an ImageView with id
 * dark, which it checks but does not store. The layout and most ids come from atv.version.mts.R,
 * while dark comes from the imported com.appsflyer.R.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.appsflyer.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView;

public final class CardPlaybillCategoryVariantABinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView playbillCategoryName;

  @NonNull
  public final NotCrashableImageView playbillCategoryPicture;

  @NonNull
  public final FrameLayout scaleFrame;

  public CardPlaybillCategoryVariantABinding(@NonNull FrameLayout rootView,
      @NonNull TextView playbillCategoryName,
      @NonNull NotCrashableImageView playbillCategoryPicture, @NonNull FrameLayout scaleFrame) {
    this.rootView = rootView;
    this.playbillCategoryName = playbillCategoryName;
    this.playbillCategoryPicture = playbillCategoryPicture;
    this.scaleFrame = scaleFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPlaybillCategoryVariantABinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is referenced through atv.version.mts.R because the bare R in this file names
    // com.appsflyer.R.
    View root = inflater.inflate(atv.version.mts.R.layout.card_playbill_category_variant_a,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPlaybillCategoryVariantABinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The bare R here resolves to com.appsflyer.R. The lookup must succeed and return an
      // ImageView, but its result serves only as a presence check.
      id = R.id.dark;
      ImageView dark = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (dark == null) {
        break missingId;
      }

      id = atv.version.mts.R.id.playbill_category_name;
      TextView playbillCategoryName = (TextView) UtilKt.findChildViewById(rootView, id);
      if (playbillCategoryName == null) {
        break missingId;
      }

      id = atv.version.mts.R.id.playbill_category_picture;
      NotCrashableImageView playbillCategoryPicture =
          (NotCrashableImageView) UtilKt.findChildViewById(rootView, id);
      if (playbillCategoryPicture == null) {
        break missingId;
      }

      // The root is cast between lookups. If dark, the name and the picture are found but the root
      // is not a FrameLayout, a ClassCastException is thrown before scaleFrame is checked.
      FrameLayout root = (FrameLayout) rootView;

      id = atv.version.mts.R.id.scaleFrame;
      FrameLayout scaleFrame = (FrameLayout) UtilKt.findChildViewById(rootView, id);
      if (scaleFrame == null) {
        break missingId;
      }

      return new CardPlaybillCategoryVariantABinding(root,
          playbillCategoryName, playbillCategoryPicture, scaleFrame);
    }
    // id still holds the last id assigned before the break, for example scaleFrame's when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
