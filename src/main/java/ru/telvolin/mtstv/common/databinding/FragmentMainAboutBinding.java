/*
 * Binds the fragment_main_about layout. Its views show the app logo, version texts, an update
 * button and text, contact and user-agreement buttons, a brand label and a progress loader.
 * inflate creates the tree and hands the root to bind. bind resolves eleven child IDs in sequence
 * and, once all are found, passes every one of them plus the root to the constructor. A missing
 * child makes bind throw a NullPointerException with that child's resource name, so a holder
 * returned by bind never lacks a view.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentMainAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aboutAppLayout;

  @NonNull
  public final ImageView aboutAppLogo;

  @NonNull
  public final Button aboutMtsTvCopyrightContact;

  @NonNull
  public final TextView aboutMtsTvDescription;

  @NonNull
  public final Button aboutMtsTvUpdateButton;

  @NonNull
  public final TextView aboutMtsTvUpdateText;

  @NonNull
  public final Button aboutMtsTvUserAgreement;

  @NonNull
  public final TextView aboutMtsTvVersion;

  @NonNull
  public final TextView aboutMtsTvVersionPattern;

  @NonNull
  public final TextView brandText;

  /**
   * Declared as ProgressBar, so the element under loader in the layout must be a ProgressBar or a
   * subclass.
   */
  @NonNull
  public final ProgressBar loader;

  /**
   * The argument order matches the field list, and bind passes the views in this same order.
   * Adding a field therefore means changing both this signature and the call at the end of bind.
   */
  public FragmentMainAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutAppLayout, @NonNull ImageView aboutAppLogo,
      @NonNull Button aboutMtsTvCopyrightContact, @NonNull TextView aboutMtsTvDescription,
      @NonNull Button aboutMtsTvUpdateButton, @NonNull TextView aboutMtsTvUpdateText,
      @NonNull Button aboutMtsTvUserAgreement, @NonNull TextView aboutMtsTvVersion,
      @NonNull TextView aboutMtsTvVersionPattern, @NonNull TextView brandText,
      @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.aboutAppLayout = aboutAppLayout;
    this.aboutAppLogo = aboutAppLogo;
    this.aboutMtsTvCopyrightContact = aboutMtsTvCopyrightContact;
    this.aboutMtsTvDescription = aboutMtsTvDescription;
    this.aboutMtsTvUpdateButton = aboutMtsTvUpdateButton;
    this.aboutMtsTvUpdateText = aboutMtsTvUpdateText;
    this.aboutMtsTvUserAgreement = aboutMtsTvUserAgreement;
    this.aboutMtsTvVersion = aboutMtsTvVersion;
    this.aboutMtsTvVersionPattern = aboutMtsTvVersionPattern;
    this.brandText = brandText;
    this.loader = loader;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainAboutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout parameters. The optional addView then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainAboutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.aboutAppLayout;
      ConstraintLayout aboutAppLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (aboutAppLayout == null) {
        break missingId;
      }

      id = R.id.aboutAppLogo;
      ImageView aboutAppLogo = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (aboutAppLogo == null) {
        break missingId;
      }

      // The three buttons are cast to Button. Replacing one of them in the layout with a plain
      // TextView would fail with ClassCastException even though its ID is present.
      id = R.id.aboutMtsTvCopyrightContact;
      Button aboutMtsTvCopyrightContact = (Button) UtilKt.findChildViewById(rootView, id);
      if (aboutMtsTvCopyrightContact == null) {
        break missingId;
      }

      id = R.id.aboutMtsTvDescription;
      TextView aboutMtsTvDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (aboutMtsTvDescription == null) {
        break missingId;
      }

      id = R.id.aboutMtsTvUpdateButton;
      Button aboutMtsTvUpdateButton = (Button) UtilKt.findChildViewById(rootView, id);
      if (aboutMtsTvUpdateButton == null) {
        break missingId;
      }

      id = R.id.aboutMtsTvUpdateText;
      TextView aboutMtsTvUpdateText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (aboutMtsTvUpdateText == null) {
        break missingId;
      }

      id = R.id.aboutMtsTvUserAgreement;
      Button aboutMtsTvUserAgreement = (Button) UtilKt.findChildViewById(rootView, id);
      if (aboutMtsTvUserAgreement == null) {
        break missingId;
      }

      id = R.id.aboutMtsTvVersion;
      TextView aboutMtsTvVersion = (TextView) UtilKt.findChildViewById(rootView, id);
      if (aboutMtsTvVersion == null) {
        break missingId;
      }

      id = R.id.aboutMtsTvVersionPattern;
      TextView aboutMtsTvVersionPattern = (TextView) UtilKt.findChildViewById(rootView, id);
      if (aboutMtsTvVersionPattern == null) {
        break missingId;
      }

      id = R.id.brandText;
      TextView brandText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) UtilKt.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Every view found above is forwarded here, so no lookup in this method serves only as a
      // presence check.
      return new FragmentMainAboutBinding((ConstraintLayout) rootView, aboutAppLayout, aboutAppLogo,
          aboutMtsTvCopyrightContact, aboutMtsTvDescription, aboutMtsTvUpdateButton,
          aboutMtsTvUpdateText, aboutMtsTvUserAgreement, aboutMtsTvVersion,
          aboutMtsTvVersionPattern, brandText, loader);
    }
    // If aboutMtsTvVersion and brandText are both absent, bind stops at aboutMtsTvVersion because
    // it comes first, and the message names only that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
