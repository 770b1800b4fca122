/*
 * Gives typed access to the views of the view_purchase_option layout, whose root is a
 * ConstraintLayout. The views are a content group, an icon, a shimmer container, a switch, and
 * name and info texts. inflate builds the tree and always finishes in bind. bind finds each child
 * by ID and throws if any required view is absent, so a returned holder never has an empty field.
 */
package ru.telvolin.feature_purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.telvolin.mtstv.UtilKt;

public final class ViewPurchaseOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final Switch switchOption;

  @NonNull
  public final TextView tvOptionInfo;

  @NonNull
  public final TextView tvOptionName;

  public ViewPurchaseOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group contentGroup, @NonNull ImageView ivIcon,
      @NonNull ShimmerFrameLayout shimmer, @NonNull Switch switchOption,
      @NonNull TextView tvOptionInfo, @NonNull TextView tvOptionName) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.ivIcon = ivIcon;
    this.shimmer = shimmer;
    this.switchOption = switchOption;
    this.tvOptionInfo = tvOptionInfo;
    this.tvOptionName = tvOptionName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that the root
    // passed to bind is the option layout itself. parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_purchase_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null result jumps past the return to the throw. id
    // keeps that failing ID for the message.
    missingId: {
      id = R.id.contentGroup;
      Group contentGroup = UtilKt.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = UtilKt.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = UtilKt.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.switchOption;
      Switch switchOption = UtilKt.findChildViewById(rootView, id);
      if (switchOption == null) {
        break missingId;
      }

      id = R.id.tvOptionInfo;
      TextView tvOptionInfo = UtilKt.findChildViewById(rootView, id);
      if (tvOptionInfo == null) {
        break missingId;
      }

      id = R.id.tvOptionName;
      TextView tvOptionName = UtilKt.findChildViewById(rootView, id);
      if (tvOptionName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ViewPurchaseOptionBinding((ConstraintLayout) rootView, contentGroup, ivIcon,
          shimmer, switchOption, tvOptionInfo, tvOptionName);
    }
    // The message carries the full resource name of the first missing view, resolved from the
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
