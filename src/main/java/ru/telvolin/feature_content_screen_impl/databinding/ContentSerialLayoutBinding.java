package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Binds content_serial_layout: the columns list plus an error container with a retry button, all
 * required.
 */
public final class ContentSerialLayoutBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView columns;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final Button retryButton;

    public ContentSerialLayoutBinding(
            @NonNull FrameLayout rootView,
            @NonNull RecyclerView columns,
            @NonNull LinearLayout errorContainer,
            @NonNull Button retryButton
    ) {
        this.rootView = rootView;
        this.columns = columns;
        this.errorContainer = errorContainer;
        this.retryButton = retryButton;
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
    public static ContentSerialLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attachToRoot false so root is the layout's top view; attaching to parent
        // happens only below.
        View root = inflater.inflate(R.layout.content_serial_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind an already inflated view to the layout's binding.
     */
    @NonNull
    public static ContentSerialLayoutBinding bind(@NonNull View view) {
        // Lookup order is columns, errorContainer, retryButton; missingId always holds the one
        // being searched, so the first absent is reported.
        int missingId = R.id.columns;
        RecyclerView columns = (RecyclerView) UtilKt.findChildViewById(view, R.id.columns);
        if (columns != null) {
            missingId = R.id.errorContainer;
            LinearLayout errorContainer = (LinearLayout) UtilKt.findChildViewById(view, R.id.errorContainer);
            if (errorContainer != null) {
                missingId = R.id.retryButton;
                Button retryButton = (Button) UtilKt.findChildViewById(view, R.id.retryButton);
                if (retryButton != null) {
                    // Root must be a FrameLayout; the cast fails otherwise.
                    return new ContentSerialLayoutBinding((FrameLayout) view, columns, errorContainer, retryButton);
                }
            }
        }
        // The resource name makes the message readable; only reached when some lookup returned
        // null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
