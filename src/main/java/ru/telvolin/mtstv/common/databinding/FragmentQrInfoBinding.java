/*
 * Gives typed access to the QR information layout under a ConstraintLayout root: brand text, close
 * button, description, QR image and title. bind probes all five ids in declaration order and
 * stores each one it finds. The first absent id stops the search and becomes the resource name in
 * the thrown exception. inflate creates the tree detached, optionally adds it to the parent, and
 * then binds it.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentQrInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final ImageButton qrClose;

  @NonNull
  public final TextView qrDescription;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView qrTitle;

  public FragmentQrInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brandText,
      @NonNull ImageButton qrClose, @NonNull TextView qrDescription, @NonNull ImageView qrImage,
      @NonNull TextView qrTitle) {
    this.rootView = rootView;
    this.brandText = brandText;
    this.qrClose = qrClose;
    this.qrDescription = qrDescription;
    this.qrImage = qrImage;
    this.qrTitle = qrTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding manually keeps parent-derived layout parameters. A null parent
    // is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_qr_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup. Because id is updated before
    // each search, a missing qrImage, for instance, makes the message name qrImage and not
    // qrDescription, the last view found.
    missingId: {
      id = R.id.brandText;
      TextView brandText = UtilKt.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.qrClose;
      ImageButton qrClose = UtilKt.findChildViewById(rootView, id);
      if (qrClose == null) {
        break missingId;
      }

      id = R.id.qrDescription;
      TextView qrDescription = UtilKt.findChildViewById(rootView, id);
      if (qrDescription == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = UtilKt.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qrTitle;
      TextView qrTitle = UtilKt.findChildViewById(rootView, id);
      if (qrTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentQrInfoBinding((ConstraintLayout) rootView, brandText, qrClose,
          qrDescription, qrImage, qrTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
