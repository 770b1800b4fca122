/*
 * Binds the header_category layout. inflate builds the tree and passes its root to bind, which
 * finds the title, filter button, logo and subtitle by id and constructs the object from them.
 * Callers reach the views through the final fields and the root through getRoot. Any child that is
 * missing ends binding with a NullPointerException naming its id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class HeaderCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final Button filterHeaderBtn;

  @NonNull
  public final ImageView shelfLogo;

  @NonNull
  public final TextView subtitle;

  /**
   * The parameter order differs from the field order: the button comes first and the root last.
   * Callers must follow this signature, and bind does, passing filterHeaderBtn, shelfLogo,
   * categoryTitle, subtitle and then the root.
   */
  public HeaderCategoryBinding(@NonNull Button filterHeaderBtn, @NonNull ImageView shelfLogo,
      @NonNull TextView categoryTitle, @NonNull TextView subtitle,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.filterHeaderBtn = filterHeaderBtn;
    this.shelfLogo = shelfLogo;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent but never attached at this step. If attachToParent
    // is true it is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and the first null breaks out with id still naming that child.
    // Example: if categoryTitle and filterHeaderBtn resolve but shelfLogo does not, subtitle is
    // never looked up and the error reports shelfLogo.
    missingId: {
      id = R.id.categoryTitle;
      TextView categoryTitle = UtilKt.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.filterHeaderBtn;
      Button filterHeaderBtn = UtilKt.findChildViewById(rootView, id);
      if (filterHeaderBtn == null) {
        break missingId;
      }

      id = R.id.shelfLogo;
      ImageView shelfLogo = UtilKt.findChildViewById(rootView, id);
      if (shelfLogo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = UtilKt.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a ConstraintLayout throws ClassCastException
      // after all four children were found.
      return new HeaderCategoryBinding(filterHeaderBtn, shelfLogo, categoryTitle, subtitle,
          (ConstraintLayout) rootView);
    }
    // Only reached through a break. The message carries the full resource name of the id that
    // failed.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
