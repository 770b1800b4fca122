/*
 * Wraps the fragment_mounter_code layout so callers reach its views through typed final fields
 * instead of repeated id lookups. inflate builds the view tree from the layout resource and hands
 * it to bind. bind finds each of thirteen required children by id, casts each to its declared
 * type, and returns a binding that holds the root and those children. A lookup that yields null
 * stops binding and throws a NullPointerException naming the missing id, so a binding returned by
 * bind never holds a null field. The layout's top view must be a LinearLayout, because bind casts
 * the root to one.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentMounterCodeBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mounterCancelButton;

  @NonNull
  public final LinearLayout mounterEnterCodePanel;

  @NonNull
  public final TextView mounterInfoLabelOrgCode;

  @NonNull
  public final TextView mounterInfoLabelPersonCode;

  @NonNull
  public final EditText mounterOrgCode;

  @NonNull
  public final TextInputLayout mounterOrgCodeContainer;

  @NonNull
  public final EditText mounterPersonCode;

  @NonNull
  public final TextInputLayout mounterPersonCodeContainer;

  @NonNull
  public final TextView mounterResultCreateAtInfo;

  @NonNull
  public final TextView mounterResultIdInfo;

  @NonNull
  public final TextView mounterResultOkButton;

  @NonNull
  public final LinearLayout mounterResultPanel;

  @NonNull
  public final TextView mounterSendButton;

  /**
   * Stores the given views without checking them. Only bind guarantees that none is null, so a
   * direct caller must pass non-null views from this layout itself.
   */
  public FragmentMounterCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mounterCancelButton, @NonNull LinearLayout mounterEnterCodePanel,
      @NonNull TextView mounterInfoLabelOrgCode, @NonNull TextView mounterInfoLabelPersonCode,
      @NonNull EditText mounterOrgCode, @NonNull TextInputLayout mounterOrgCodeContainer,
      @NonNull EditText mounterPersonCode, @NonNull TextInputLayout mounterPersonCodeContainer,
      @NonNull TextView mounterResultCreateAtInfo, @NonNull TextView mounterResultIdInfo,
      @NonNull TextView mounterResultOkButton, @NonNull LinearLayout mounterResultPanel,
      @NonNull TextView mounterSendButton) {
    this.rootView = rootView;
    this.mounterCancelButton = mounterCancelButton;
    this.mounterEnterCodePanel = mounterEnterCodePanel;
    this.mounterInfoLabelOrgCode = mounterInfoLabelOrgCode;
    this.mounterInfoLabelPersonCode = mounterInfoLabelPersonCode;
    this.mounterOrgCode = mounterOrgCode;
    this.mounterOrgCodeContainer = mounterOrgCodeContainer;
    this.mounterPersonCode = mounterPersonCode;
    this.mounterPersonCodeContainer = mounterPersonCodeContainer;
    this.mounterResultCreateAtInfo = mounterResultCreateAtInfo;
    this.mounterResultIdInfo = mounterResultIdInfo;
    this.mounterResultOkButton = mounterResultOkButton;
    this.mounterResultPanel = mounterResultPanel;
    this.mounterSendButton = mounterSendButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMounterCodeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the root gets matching layout params, with attaching turned off.
    // Attaching is done by hand below, so the returned view stays the layout's top view rather
    // than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_mounter_code, parent, false);
    // parent may be null only when attachToParent is false, because a true value calls addView on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMounterCodeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out of it with id still holding the id that failed.
    // That skips the return at the end of the block and reaches the throw after it.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the first one here is
      // the one reported. For example, if mounterOrgCode and mounterSendButton are both absent,
      // the message names mounterOrgCode.
      id = R.id.mounterCancelButton;
      // If the id exists but belongs to a view of another type, the cast fails with
      // ClassCastException instead of taking the null path.
      TextView mounterCancelButton = (TextView) UtilKt.findChildViewById(rootView, id);
      if (mounterCancelButton == null) {
        break missingId;
      }

      id = R.id.mounterEnterCodePanel;
      LinearLayout mounterEnterCodePanel = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (mounterEnterCodePanel == null) {
        break missingId;
      }

      id = R.id.mounterInfoLabelOrgCode;
      TextView mounterInfoLabelOrgCode = (TextView) UtilKt.findChildViewById(rootView, id);
      if (mounterInfoLabelOrgCode == null) {
        break missingId;
      }

      id = R.id.mounterInfoLabelPersonCode;
      TextView mounterInfoLabelPersonCode = (TextView) UtilKt.findChildViewById(rootView, id);
      if (mounterInfoLabelPersonCode == null) {
        break missingId;
      }

      id = R.id.mounterOrgCode;
      EditText mounterOrgCode = (EditText) UtilKt.findChildViewById(rootView, id);
      if (mounterOrgCode == null) {
        break missingId;
      }

      id = R.id.mounterOrgCodeContainer;
      TextInputLayout mounterOrgCodeContainer = (TextInputLayout) UtilKt.findChildViewById(rootView, id);
      if (mounterOrgCodeContainer == null) {
        break missingId;
      }

      id = R.id.mounterPersonCode;
      EditText mounterPersonCode = (EditText) UtilKt.findChildViewById(rootView, id);
      if (mounterPersonCode == null) {
        break missingId;
      }

      id = R.id.mounterPersonCodeContainer;
      TextInputLayout mounterPersonCodeContainer = (TextInputLayout) UtilKt.findChildViewById(rootView, id);
      if (mounterPersonCodeContainer == null) {
        break missingId;
      }

      id = R.id.mounterResultCreateAtInfo;
      TextView mounterResultCreateAtInfo = (TextView) UtilKt.findChildViewById(rootView, id);
      if (mounterResultCreateAtInfo == null) {
        break missingId;
      }

      id = R.id.mounterResultIdInfo;
      TextView mounterResultIdInfo = (TextView) UtilKt.findChildViewById(rootView, id);
      if (mounterResultIdInfo == null) {
        break missingId;
      }

      id = R.id.mounterResultOkButton;
      TextView mounterResultOkButton = (TextView) UtilKt.findChildViewById(rootView, id);
      if (mounterResultOkButton == null) {
        break missingId;
      }

      id = R.id.mounterResultPanel;
      LinearLayout mounterResultPanel = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (mounterResultPanel == null) {
        break missingId;
      }

      id = R.id.mounterSendButton;
      TextView mounterSendButton = (TextView) UtilKt.findChildViewById(rootView, id);
      if (mounterSendButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. Casting rootView requires the layout's
      // top view to be a LinearLayout.
      return new FragmentMounterCodeBinding((LinearLayout) rootView, mounterCancelButton,
          mounterEnterCodePanel, mounterInfoLabelOrgCode, mounterInfoLabelPersonCode, mounterOrgCode,
          mounterOrgCodeContainer, mounterPersonCode, mounterPersonCodeContainer, mounterResultCreateAtInfo,
          mounterResultIdInfo, mounterResultOkButton, mounterResultPanel, mounterSendButton);
    }
    // id holds the last id tried, which is the one that came back null.
    // getResources().getResourceName turns it into the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
