/*
 * Binds the activity_filters layout. inflate creates the layout and hands its root to bind, which
 * looks up each required child by ID and wraps the root, title and close button in an immutable
 * holder. If any child is missing, the lookup stops and a NullPointerException naming that
 * resource is thrown. filtersDetailContainer must exist, but it is checked only and not kept.
 */
package ru.telvolin.mtstv.core.common_resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ActivityFiltersBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView filtersTitle;

    @NonNull
    public final ImageButton osdCloseImageButton;

    public ActivityFiltersBinding(@NonNull LinearLayout rootView, @NonNull TextView filtersTitle,
                                  @NonNull ImageButton osdCloseImageButton) {
        this.rootView = rootView;
        this.filtersTitle = filtersTitle;
        this.osdCloseImageButton = osdCloseImageButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so that bind receives the layout root
        // itself. The root is added by hand only when requested, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFiltersBinding bind(@NonNull View rootView) {

        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the ID that
        // was not found, and the code after the block uses it for the message.
        missingId:
        {
            id = R.id.filtersDetailContainer;
            FrameLayout filtersDetailContainer = UtilKt.findChildViewById(rootView, id);
            if (filtersDetailContainer == null) {
                break missingId;
            }

            id = R.id.filtersTitle;
            TextView filtersTitle = UtilKt.findChildViewById(rootView, id);
            if (filtersTitle == null) {
                break missingId;
            }

            id = R.id.osd_close_image_button;
            ImageButton osdCloseImageButton = UtilKt.findChildViewById(rootView, id);
            if (osdCloseImageButton == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityFiltersBinding((LinearLayout) rootView, filtersTitle, osdCloseImageButton);
        }
        // For example, if osd_close_image_button is absent, id was set to that ID just before the
        // break, so its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
