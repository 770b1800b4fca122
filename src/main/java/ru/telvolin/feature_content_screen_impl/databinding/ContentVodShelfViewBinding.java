package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.valvonex.adv.R;
import ru.telvolin.mtstv.UtilKt;

/**
 * Binds content_vod_shelf_view inflated into its parent; rootView is the view passed to bind.
 */
public final class ContentVodShelfViewBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView vodList;

    public ContentVodShelfViewBinding(
            @NonNull View rootView,
            @NonNull TextView title,
            @NonNull RecyclerView vodList
    ) {
        this.rootView = rootView;
        this.title = title;
        this.vodList = vodList;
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
    public static ContentVodShelfViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // @NonNull is not checked at run time, so null is rejected here before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate attaches the layout into parent; parent then holds title and
        // vodList and is bound.
        inflater.inflate(atv.version.mts.R.layout.content_vod_shelf_view, parent);
        return bind(parent);
    }

    /**
     * Bind an already inflated view to the layout's binding.
     */
    @NonNull
    public static ContentVodShelfViewBinding bind(@NonNull View view) {
        // title's ID comes from the imported R class, vodList's from the fully qualified one;
        // lookup uses the integer IDs only.
        int missingId = R.id.title;
        TextView title = (TextView) UtilKt.findChildViewById(view, R.id.title);
        if (title != null) {
            missingId = atv.version.mts.R.id.vodList;
            RecyclerView vodList = (RecyclerView) UtilKt.findChildViewById(view, atv.version.mts.R.id.vodList);
            if (vodList != null) {
                return new ContentVodShelfViewBinding(view, title, vodList);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
