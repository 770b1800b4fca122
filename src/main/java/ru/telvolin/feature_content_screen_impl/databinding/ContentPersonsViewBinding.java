package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * rootView is the view given to bind; through inflate, that is parent itself, not a child.
 */
public final class ContentPersonsViewBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final RecyclerView actorsList;

    @NonNull
    public final TextView actorsTitle;

    public ContentPersonsViewBinding(
            @NonNull View rootView,
            @NonNull TextView actorsTitle,
            @NonNull RecyclerView actorsList
    ) {
        this.rootView = rootView;
        this.actorsTitle = actorsTitle;
        this.actorsList = actorsList;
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
     * Inflate the layout into the given parent and bind to it.
     *
     * @param inflater  LayoutInflater instance to be used to inflate the layout.
     * @param parent    The view the inflated hierarchy is attached to; it becomes the root of the binding.
     */
    @NonNull
    public static ContentPersonsViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // Checked explicitly because @NonNull is not enforced at run time; a null parent would
        // leave nothing to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate attaches to parent, so parent holds the views and is what gets
        // bound.
        inflater.inflate(R.layout.content_persons_view, parent);
        return bind(parent);
    }

    /**
     * Bind an already inflated view to the layout's binding.
     */
    @NonNull
    public static ContentPersonsViewBinding bind(@NonNull View view) {
        // Looks up actorsList before actorsTitle; missingId reports the first absent one.
        int missingId = R.id.actorsList;
        RecyclerView actorsList = (RecyclerView) UtilKt.findChildViewById(view, R.id.actorsList);
        if (actorsList != null) {
            missingId = R.id.actorsTitle;
            TextView actorsTitle = (TextView) UtilKt.findChildViewById(view, R.id.actorsTitle);
            if (actorsTitle != null) {
                // No cast on the root, so any View type is accepted.
                return new ContentPersonsViewBinding(view, actorsTitle, actorsList);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
