/*
 * Binds the guidance_package_details layout to typed fields. inflate creates the tree and
 * delegates to bind, which resolves each child by id in a fixed order and builds the object only
 * when every lookup succeeds. Callers then fill the two RecyclerView lists and four text views
 * through the public fields and show the tree through getRoot. The first child that cannot be
 * found ends binding with a NullPointerException naming its id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class GuidancePackageDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView packageContent;

  @NonNull
  public final RecyclerView vodList;

  @NonNull
  public final TextView vodsTitle;

  /**
   * Keeps the references exactly as passed. Nothing here checks them against the layout, so only
   * bind guarantees that they come from one consistent view tree.
   */
  public GuidancePackageDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView channelList, @NonNull TextView description, @NonNull TextView name,
      @NonNull TextView packageContent, @NonNull RecyclerView vodList, @NonNull TextView vodsTitle) {
    this.rootView = rootView;
    this.channelList = channelList;
    this.description = description;
    this.name = name;
    this.packageContent = packageContent;
    this.vodList = vodList;
    this.vodsTitle = vodsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidancePackageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflating, but the view is never attached at this
    // step. Attaching happens below only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.guidance_package_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidancePackageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A break exits this labeled block with id still set to the id that failed, so later lookups
    // are skipped. Example: if channelList and description resolve but the guideline does not, no
    // further lookups run and the error reports the guideline's id.
    missingId: {
      id = R.id.channelList;
      RecyclerView channelList = UtilKt.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = UtilKt.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This id comes from ru.valvonex.adv.R, not the app's R. The lookup succeeds only if the layout's
      // guideline resolves to that same id value.
      id = ru.valvonex.adv.R.id.guideline;
      Guideline guideline = UtilKt.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = UtilKt.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = UtilKt.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.packageContent;
      TextView packageContent = UtilKt.findChildViewById(rootView, id);
      if (packageContent == null) {
        break missingId;
      }

      id = R.id.vodList;
      RecyclerView vodList = UtilKt.findChildViewById(rootView, id);
      if (vodList == null) {
        break missingId;
      }

      id = R.id.vods_title;
      TextView vodsTitle = UtilKt.findChildViewById(rootView, id);
      if (vodsTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The root is cast to ConstraintLayout
      // with no check, so a different root type throws ClassCastException here.
      return new GuidancePackageDetailsBinding((ConstraintLayout) rootView, channelList,
          description, name, packageContent, vodList, vodsTitle);
    }
    // Turns the numeric id into its package:type/entry name for the message. This runs only when a
    // break has left the block above.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
