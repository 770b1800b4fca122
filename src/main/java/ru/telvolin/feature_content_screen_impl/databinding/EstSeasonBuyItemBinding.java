package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Binds est_season_buy_item: a LinearLayout root holding the required estBuyButton.
 */
public final class EstSeasonBuyItemBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button estBuyButton;

    public EstSeasonBuyItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button estBuyButton
    ) {
        this.rootView = rootView;
        this.estBuyButton = estBuyButton;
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
    public static EstSeasonBuyItemBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached so the returned View is the item root; parent, if given, only supplies
        // LayoutParams.
        View root = inflater.inflate(R.layout.est_season_buy_item, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind an already inflated view to the layout's binding.
     */
    @NonNull
    public static EstSeasonBuyItemBinding bind(@NonNull View view) {
        // Only one required view, so its ID is reported directly when the lookup returns null.
        Button estBuyButton = (Button) UtilKt.findChildViewById(view, R.id.estBuyButton);
        if (estBuyButton == null) {
            String resourceName = view.getResources().getResourceName(R.id.estBuyButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Root must be a LinearLayout; other root types throw ClassCastException.
        return new EstSeasonBuyItemBinding((LinearLayout) view, estBuyButton);
    }
}
