/*
 * Binds the music_not_available_view tree. bind looks up six child views in order and throws a
 * NullPointerException naming the first one that is absent. Four of them are kept as public
 * fields, while detailsLabel and mtsRedLabel only have to exist. inflate attaches the layout to
 * the parent and binds the parent, which becomes the root.
 */
package ru.telvolin.feature_mts_music_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class MusicNotAvailableViewBinding implements ViewBinding {
    /**
     * Each view field is assigned once in the constructor and, when built through bind, is never
     * null.
     */
    public final Button loginButton;
    public final FrameLayout subscriptionDetails;
    public final ImageView subscriptionQrCode;
    public final TextView warningLabel;
    public final View rootView;

    public MusicNotAvailableViewBinding(View rootView, Button loginButton, FrameLayout subscriptionDetails, ImageView subscriptionQrCode, TextView warningLabel) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.subscriptionDetails = subscriptionDetails;
        this.subscriptionQrCode = subscriptionQrCode;
        this.warningLabel = warningLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MusicNotAvailableViewBinding bind(@NonNull View rootView) {
        // id follows the current lookup, so if only subscriptionQrCode is missing, the chain exits
        // with id equal to R.id.subscriptionQrCode and the message names it.
        int id = R.id.detailsLabel;
        TextView detailsLabel = (TextView) UtilKt.findChildViewById(rootView, R.id.detailsLabel);
        // detailsLabel, and mtsRedLabel below, are checked but not stored, so a layout without
        // them still fails to bind.
        if (detailsLabel != null) {
            id = R.id.loginButton;
            Button loginButton = (Button) UtilKt.findChildViewById(rootView, R.id.loginButton);
            if (loginButton != null) {
                id = R.id.mtsRedLabel;
                ImageView mtsRedLabel = (ImageView) UtilKt.findChildViewById(rootView, R.id.mtsRedLabel);
                if (mtsRedLabel != null) {
                    id = R.id.subscriptionDetails;
                    FrameLayout subscriptionDetails = (FrameLayout) UtilKt.findChildViewById(rootView, R.id.subscriptionDetails);
                    if (subscriptionDetails != null) {
                        id = R.id.subscriptionQrCode;
                        ImageView subscriptionQrCode = (ImageView) UtilKt.findChildViewById(rootView, R.id.subscriptionQrCode);
                        if (subscriptionQrCode != null) {
                            id = R.id.warningLabel;
                            TextView warningLabel = (TextView) UtilKt.findChildViewById(rootView, R.id.warningLabel);
                            if (warningLabel != null) {
                                return new MusicNotAvailableViewBinding(rootView, loginButton, subscriptionDetails, subscriptionQrCode, warningLabel);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the resource name is resolved from the id of the view
        // that failed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static MusicNotAvailableViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's views are added under parent, so bind runs on parent and its children.
        inflater.inflate(R.layout.music_not_available_view, parent);
        return bind(parent);
    }
}
