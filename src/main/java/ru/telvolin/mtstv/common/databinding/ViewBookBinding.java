/*
 * Binds the book-card layout into a parent that becomes the binding's root. inflate takes no
 * attach flag: it inflates the layout straight into parent and then binds parent itself, so
 * rootView is the caller's parent and the child lookups start from it. bind checks nine ids in
 * order and throws on the first one missing.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView;
import ru.telvolin.mtstv.core.view_utils.views.ScrollingTextView;

public final class ViewBookBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view bind receives, which after inflate is
   * the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final View bookIcon;

  @NonNull
  public final ScrollingTextView bookTitle;

  @NonNull
  public final View headphonesIcon;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final NotCrashableImageView imageView;

  @NonNull
  public final ImageView placeholderTitle;

  @NonNull
  public final FrameLayout scaleView;

  public ViewBookBinding(@NonNull View rootView, @NonNull TextView bookAuthor,
      @NonNull View bookIcon, @NonNull ScrollingTextView bookTitle, @NonNull View headphonesIcon,
      @NonNull LinearLayout iconContainer, @NonNull NotCrashableImageView imageView,
      @NonNull ImageView placeholderTitle, @NonNull FrameLayout scaleView) {
    this.rootView = rootView;
    this.bookAuthor = bookAuthor;
    this.bookIcon = bookIcon;
    this.bookTitle = bookTitle;
    this.headphonesIcon = headphonesIcon;
    this.iconContainer = iconContainer;
    this.imageView = imageView;
    this.placeholderTitle = placeholderTitle;
    this.scaleView = scaleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check despite @NonNull, because the annotation does not stop a null at run time;
    // the exception message names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this overload attaches the inflated views to
    // parent, so they sit directly under parent.
    inflater.inflate(R.layout.view_book, parent);
    // Binds parent rather than the inflated result, so getRoot() returns parent and the lookups
    // search from it.
    return bind(parent);
  }

  @NonNull
  public static ViewBookBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bookAuthor;
      TextView bookAuthor = UtilKt.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.bookIcon;
      View bookIcon = UtilKt.findChildViewById(rootView, id);
      if (bookIcon == null) {
        break missingId;
      }

      id = R.id.bookTitle;
      ScrollingTextView bookTitle = UtilKt.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      // brandImage must exist for bind to succeed, but it is not passed to the constructor.
      id = R.id.brandImage;
      ImageView brandImage = UtilKt.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.headphonesIcon;
      View headphonesIcon = UtilKt.findChildViewById(rootView, id);
      if (headphonesIcon == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      LinearLayout iconContainer = UtilKt.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      NotCrashableImageView imageView = UtilKt.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.placeholder_title;
      ImageView placeholderTitle = UtilKt.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      id = R.id.scaleView;
      FrameLayout scaleView = UtilKt.findChildViewById(rootView, id);
      if (scaleView == null) {
        break missingId;
      }

      // rootView is passed uncast, so a root of any View class is accepted here, unlike bindings
      // whose root field is a specific layout class.
      return new ViewBookBinding(rootView, bookAuthor, bookIcon, bookTitle, headphonesIcon, iconContainer, imageView, placeholderTitle, scaleView);
    }
    // Reached only through a break, with id naming the failed lookup; for example, a missing
    // scaleView gives a message ending in id/scaleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
