package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.feature_content_screen_impl.features.seemore.ContentVodShelfView;
import ru.telvolin.mtstv.UtilKt;

/**
 * Binds content_see_more_layout, whose only required child is seeMoreView under a FrameLayout
 * root.
 */
public final class ContentSeeMoreLayoutBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ContentVodShelfView seeMoreView;

    public ContentSeeMoreLayoutBinding(
            @NonNull FrameLayout rootView,
            @NonNull ContentVodShelfView seeMoreView
    ) {
        this.rootView = rootView;
        this.seeMoreView = seeMoreView;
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
    public static ContentSeeMoreLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached so the layout root is returned and bound; it is attached by hand only
        // if requested.
        View root = inflater.inflate(R.layout.content_see_more_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind an already inflated view to the layout's binding.
     */
    @NonNull
    public static ContentSeeMoreLayoutBinding bind(@NonNull View view) {
        // A single required view needs no missingId tracking; its ID is resolved directly for the
        // message.
        ContentVodShelfView seeMoreView = (ContentVodShelfView) UtilKt.findChildViewById(view, R.id.seeMoreView);
        if (seeMoreView == null) {
            String resourceName = view.getResources().getResourceName(R.id.seeMoreView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Root is cast to FrameLayout; another root type throws ClassCastException.
        return new ContentSeeMoreLayoutBinding((FrameLayout) view, seeMoreView);
    }
}
