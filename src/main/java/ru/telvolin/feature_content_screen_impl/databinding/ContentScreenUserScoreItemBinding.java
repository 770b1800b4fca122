package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Binds content_screen_user_score_item; description, scoreTitle and smileImage are all required.
 */
public final class ContentScreenUserScoreItemBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView scoreTitle;

    @NonNull
    public final ImageView smileImage;

    public ContentScreenUserScoreItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView description,
            @NonNull TextView scoreTitle,
            @NonNull ImageView smileImage
    ) {
        this.rootView = rootView;
        this.description = description;
        this.scoreTitle = scoreTitle;
        this.smileImage = smileImage;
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
    public static ContentScreenUserScoreItemBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false keeps the returned View as the item root; parent only supplies
        // LayoutParams unless attachToParent is set.
        View root = inflater.inflate(R.layout.content_screen_user_score_item, parent, false);
        // parent may be null only when attachToParent is false; otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind an already inflated view to the layout's binding.
     */
    @NonNull
    public static ContentScreenUserScoreItemBinding bind(@NonNull View view) {
        // missingId is advanced before each lookup, so the error names the first view not found:
        // description, then scoreTitle, then smileImage.
        int missingId = R.id.description;
        TextView description = (TextView) UtilKt.findChildViewById(view, R.id.description);
        if (description != null) {
            missingId = R.id.scoreTitle;
            TextView scoreTitle = (TextView) UtilKt.findChildViewById(view, R.id.scoreTitle);
            if (scoreTitle != null) {
                missingId = R.id.smileImage;
                ImageView smileImage = (ImageView) UtilKt.findChildViewById(view, R.id.smileImage);
                if (smileImage != null) {
                    // Root must be a LinearLayout, or the cast throws ClassCastException.
                    return new ContentScreenUserScoreItemBinding((LinearLayout) view, description, scoreTitle,
                            smileImage);
                }
            }
        }
        // Reached only when a lookup returned null; the ID is turned into its resource name for
        // the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
