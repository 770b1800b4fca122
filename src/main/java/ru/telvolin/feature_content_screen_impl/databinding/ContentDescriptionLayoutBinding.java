package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.feature_content_screen_impl.features.description.PersonsView;
import ru.telvolin.mtstv.UtilKt;

/**
 * Holds the views of content_description_layout; every field is required, so bind fails rather
 * than leaving one null.
 */
public final class ContentDescriptionLayoutBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ComposeView descText;

    @NonNull
    public final PersonsView personsView;

    @NonNull
    public final ComposeView verticalMetaTags;

    public ContentDescriptionLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ComposeView descText,
            @NonNull PersonsView personsView,
            @NonNull ComposeView verticalMetaTags
    ) {
        this.rootView = rootView;
        this.descText = descText;
        this.personsView = personsView;
        this.verticalMetaTags = verticalMetaTags;
    }

    /**
     * Getting root view object instance.
     *
     * @return The root view object instance.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflate a new binding instance from the provided parameters.
     *
     * @param inflater  LayoutInflater instance to be used to inflate the layout.
     * @param parent    Optional view to be the parent of the generated hierarchy if {@param attachToParent} is true.<br/>
     *                  Otherwise this parameter is used to generate the LayoutParams of the root view.
     * @param attachToParent  Whether the inflated hierarchy should be attached to the parent view.
     */
    @NonNull
    public static ContentDescriptionLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attachToRoot false so the returned View is the layout's own root, not the
        // parent; the parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.content_description_layout, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind an already inflated view to the layout's binding.
     */
    @NonNull
    public static ContentDescriptionLayoutBinding bind(@NonNull View view) {
        // missingId always names the view being looked up next, so the exception reports the first
        // absent one in this order.
        int missingId = R.id.descText;
        ComposeView descText = (ComposeView) UtilKt.findChildViewById(view, R.id.descText);
        if (descText != null) {
            missingId = R.id.personsView;
            PersonsView personsView = (PersonsView) UtilKt.findChildViewById(view, R.id.personsView);
            if (personsView != null) {
                missingId = R.id.verticalMetaTags;
                ComposeView verticalMetaTags = (ComposeView) UtilKt.findChildViewById(view, R.id.verticalMetaTags);
                if (verticalMetaTags != null) {
                    // Casts the root to ConstraintLayout; a different root type throws
                    // ClassCastException.
                    return new ContentDescriptionLayoutBinding((ConstraintLayout) view, descText, personsView,
                            verticalMetaTags);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
