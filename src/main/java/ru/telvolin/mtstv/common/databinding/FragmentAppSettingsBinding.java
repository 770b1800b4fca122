/*
 * Gathers the views of the fragment_app_settings layout into one object rooted at a FrameLayout.
 * inflate builds the tree unattached, optionally adds it to parent, and passes it to bind. bind
 * fetches fifteen children in declaration order. Each child is cast to its widget type, and every
 * one of them is stored. The first ID that resolves to null ends the lookup with a
 * NullPointerException naming that resource.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentAppSettingsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Kept as a plain View, so its lookup needs no cast and accepts any view type placed under that
   * ID.
   */
  @NonNull
  public final View avatarArea;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final BrowseFrameLayout browse;

  @NonNull
  public final ConstraintLayout curtain;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final ImageView imgLogin;

  @NonNull
  public final TextView login;

  /**
   * A ConstraintLayout Group helper; changing its visibility applies to the views it references.
   */
  @NonNull
  public final Group loginPart;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView settingsMessage;

  @NonNull
  public final FrameLayout settingsMessageLayout;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  /**
   * Like avatarArea, held as a plain View with no cast in bind.
   */
  @NonNull
  public final View shadow;

  /**
   * A second Group helper, separate from loginPart, so the two sets of views can be shown or
   * hidden independently.
   */
  @NonNull
  public final Group userPart;

  /**
   * Arguments follow the same order as the fields. bind passes them in that order, so reordering
   * parameters here means reordering the call in bind.
   */
  public FragmentAppSettingsBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull View avatarArea, @NonNull ImageView backBtn, @NonNull BrowseFrameLayout browse,
      @NonNull ConstraintLayout curtain, @NonNull TextView headerName, @NonNull ImageView imgLogin,
      @NonNull TextView login, @NonNull Group loginPart, @NonNull TextView phone,
      @NonNull TextView settingsMessage, @NonNull FrameLayout settingsMessageLayout,
      @NonNull RecyclerView settingsRecyclerView, @NonNull View shadow, @NonNull Group userPart) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarArea = avatarArea;
    this.backBtn = backBtn;
    this.browse = browse;
    this.curtain = curtain;
    this.headerName = headerName;
    this.imgLogin = imgLogin;
    this.login = login;
    this.loginPart = loginPart;
    this.phone = phone;
    this.settingsMessage = settingsMessage;
    this.settingsMessageLayout = settingsMessageLayout;
    this.settingsRecyclerView = settingsRecyclerView;
    this.shadow = shadow;
    this.userPart = userPart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent only controls the addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run top to bottom and each one breaks out on null. If both phone and shadow
    // are absent, the exception names phone because it is checked first.
    missingId: {
      // Each typed cast throws ClassCastException if the view found for that ID is of another
      // class.
      ImageView avatar = (ImageView) UtilKt.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        id = R.id.avatar;
        break missingId;
      }

      View avatarArea = UtilKt.findChildViewById(rootView, R.id.avatarArea);
      if (avatarArea == null) {
        id = R.id.avatarArea;
        break missingId;
      }

      ImageView backBtn = (ImageView) UtilKt.findChildViewById(rootView, R.id.backBtn);
      if (backBtn == null) {
        id = R.id.backBtn;
        break missingId;
      }

      // BrowseFrameLayout comes from the Leanback library, so the layout must use that class for
      // the browse ID.
      BrowseFrameLayout browse = (BrowseFrameLayout) UtilKt.findChildViewById(rootView, R.id.browse);
      if (browse == null) {
        id = R.id.browse;
        break missingId;
      }

      ConstraintLayout curtain = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.curtain);
      if (curtain == null) {
        id = R.id.curtain;
        break missingId;
      }

      TextView headerName = (TextView) UtilKt.findChildViewById(rootView, R.id.headerName);
      if (headerName == null) {
        id = R.id.headerName;
        break missingId;
      }

      ImageView imgLogin = (ImageView) UtilKt.findChildViewById(rootView, R.id.imgLogin);
      if (imgLogin == null) {
        id = R.id.imgLogin;
        break missingId;
      }

      TextView login = (TextView) UtilKt.findChildViewById(rootView, R.id.login);
      if (login == null) {
        id = R.id.login;
        break missingId;
      }

      Group loginPart = (Group) UtilKt.findChildViewById(rootView, R.id.loginPart);
      if (loginPart == null) {
        id = R.id.loginPart;
        break missingId;
      }

      TextView phone = (TextView) UtilKt.findChildViewById(rootView, R.id.phone);
      if (phone == null) {
        id = R.id.phone;
        break missingId;
      }

      // The layout IDs use snake_case here, so a missing message view is reported as
      // settings_message, not settingsMessage.
      TextView settingsMessage = (TextView) UtilKt.findChildViewById(rootView, R.id.settings_message);
      if (settingsMessage == null) {
        id = R.id.settings_message;
        break missingId;
      }

      FrameLayout settingsMessageLayout = (FrameLayout) UtilKt.findChildViewById(rootView, R.id.settings_message_layout);
      if (settingsMessageLayout == null) {
        id = R.id.settings_message_layout;
        break missingId;
      }

      RecyclerView settingsRecyclerView = (RecyclerView) UtilKt.findChildViewById(rootView, R.id.settingsRecyclerView);
      if (settingsRecyclerView == null) {
        id = R.id.settingsRecyclerView;
        break missingId;
      }

      View shadow = UtilKt.findChildViewById(rootView, R.id.shadow);
      if (shadow == null) {
        id = R.id.shadow;
        break missingId;
      }

      Group userPart = (Group) UtilKt.findChildViewById(rootView, R.id.userPart);
      if (userPart == null) {
        id = R.id.userPart;
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new FragmentAppSettingsBinding((FrameLayout) rootView, avatar, avatarArea, backBtn,
          browse, curtain, headerName, imgLogin, login, loginPart, phone, settingsMessage,
          settingsMessageLayout, settingsRecyclerView, shadow, userPart);
    }
    // Reached only through a break, so id holds the first missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
