/*
 * Binds the terms-of-use layout to typed view references. inflate builds
 * R.layout.fragment_terms_of_use and passes its root to bind. bind looks up eight child views by
 * ID in a fixed order and builds the binding only when every one is found. The first missing ID
 * stops the chain and is reported by resource name in a NullPointerException. All fields are
 * final, so each one points at the same view for the life of the binding.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the layout root
 * through getRoot.
 */
public final class FragmentTermsOfUseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView termsOfUseArrowDown;
    @NonNull
    public final ImageView termsOfUseArrowUp;
    @NonNull
    public final CheckBox termsOfUseCheckbox;
    @NonNull
    public final WebView termsOfUseContent;
    @NonNull
    public final ProgressBar termsOfUseLoadProgress;
    @NonNull
    public final ImageView termsOfUseSettings;
    @NonNull
    public final TextView termsOfUseStartDate;
    @NonNull
    public final TextView termsOfUserTitle;

    public FragmentTermsOfUseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView termsOfUseArrowDown, @NonNull ImageView termsOfUseArrowUp, @NonNull CheckBox termsOfUseCheckbox, @NonNull WebView termsOfUseContent, @NonNull ProgressBar termsOfUseLoadProgress, @NonNull ImageView termsOfUseSettings, @NonNull TextView termsOfUseStartDate, @NonNull TextView termsOfUserTitle) {
        this.rootView = rootView;
        this.termsOfUseArrowDown = termsOfUseArrowDown;
        this.termsOfUseArrowUp = termsOfUseArrowUp;
        this.termsOfUseCheckbox = termsOfUseCheckbox;
        this.termsOfUseContent = termsOfUseContent;
        this.termsOfUseLoadProgress = termsOfUseLoadProgress;
        this.termsOfUseSettings = termsOfUseSettings;
        this.termsOfUseStartDate = termsOfUseStartDate;
        this.termsOfUserTitle = termsOfUserTitle;
    }

    /**
     * Returns the same view that bind received, typed as View as the interface requires; the cast
     * to ConstraintLayout already happened in bind.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * A null parent is allowed only when attachToParent is false; when it is true, parent.addView
     * runs on it and a null parent throws before bind is reached.
     */
    @NonNull
    public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than the parent, and bind
        // needs that root; the parent still lets the inflater build layout params for it.
        View root = inflater.inflate(R.layout.fragment_terms_of_use, parent, false);
        // Attaching by hand after inflation keeps root pointing at the new layout, so both
        // branches hand the same view to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a ConstraintLayout holding all eight child IDs; a different root
     * type only fails, with ClassCastException, at the final cast after every lookup succeeded.
     */
    @NonNull
    public static FragmentTermsOfUseBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when the chain falls out early it names the
        // first missing view; for example, if both arrows and the checkbox are found but
        // termsOfUseContent is not, id is left at R.id.termsOfUseContent.
        int id = R.id.termsOfUseArrowDown;
        // Each cast assumes the view under that ID has the declared class; a mismatch throws
        // ClassCastException instead of the missing-view error.
        ImageView termsOfUseArrowDown = (ImageView) UtilKt.findChildViewById(rootView, R.id.termsOfUseArrowDown);
        if (termsOfUseArrowDown != null) {
            id = R.id.termsOfUseArrowUp;
            ImageView termsOfUseArrowUp = (ImageView) UtilKt.findChildViewById(rootView, R.id.termsOfUseArrowUp);
            if (termsOfUseArrowUp != null) {
                id = R.id.termsOfUseCheckbox;
                CheckBox termsOfUseCheckbox = (CheckBox) UtilKt.findChildViewById(rootView, R.id.termsOfUseCheckbox);
                if (termsOfUseCheckbox != null) {
                    id = R.id.termsOfUseContent;
                    WebView termsOfUseContent = (WebView) UtilKt.findChildViewById(rootView, R.id.termsOfUseContent);
                    if (termsOfUseContent != null) {
                        id = R.id.termsOfUseLoadProgress;
                        ProgressBar termsOfUseLoadProgress = (ProgressBar) UtilKt.findChildViewById(rootView, R.id.termsOfUseLoadProgress);
                        if (termsOfUseLoadProgress != null) {
                            id = R.id.termsOfUseSettings;
                            ImageView termsOfUseSettings = (ImageView) UtilKt.findChildViewById(rootView, R.id.termsOfUseSettings);
                            if (termsOfUseSettings != null) {
                                id = R.id.termsOfUseStartDate;
                                TextView termsOfUseStartDate = (TextView) UtilKt.findChildViewById(rootView, R.id.termsOfUseStartDate);
                                if (termsOfUseStartDate != null) {
                                    id = R.id.termsOfUserTitle;
                                    TextView termsOfUserTitle = (TextView) UtilKt.findChildViewById(rootView, R.id.termsOfUserTitle);
                                    if (termsOfUserTitle != null) {
                                        // Reached only when all eight lookups returned non-null;
                                        // the arguments must follow the constructor's parameter
                                        // order.
                                        return new FragmentTermsOfUseBinding((ConstraintLayout) rootView, termsOfUseArrowDown, termsOfUseArrowUp, termsOfUseCheckbox, termsOfUseContent, termsOfUseLoadProgress, termsOfUseSettings, termsOfUseStartDate, termsOfUserTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded ID into its full package:type/entry name, so the
        // message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned: a caller gets either all eight views or this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
