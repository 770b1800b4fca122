/*
 * Binds the layout_header view tree. bind looks up nine required child views under the given root
 * in a fixed order and throws a NullPointerException naming the first one that is missing. The
 * views it finds are only checked for presence; the binding keeps nothing but the root. inflate
 * attaches the layout to the parent and then binds the parent itself.
 */
package ru.telvolin.feature_mts_music_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class LayoutHeaderBinding implements ViewBinding {
    public final View rootView;

    public LayoutHeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHeaderBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the failure path below can name the view that was
        // absent; e.g. if albumTitle is missing, the chain falls through with id still holding
        // R.id.albumTitle.
        int id = R.id.albumLikeButton;
        ImageButton albumLikeButton = (ImageButton) UtilKt.findChildViewById(rootView, R.id.albumLikeButton);
        if (albumLikeButton != null) {
            id = R.id.albumSubtitle;
            TextView albumSubtitle = (TextView) UtilKt.findChildViewById(rootView, R.id.albumSubtitle);
            if (albumSubtitle != null) {
                id = R.id.albumTitle;
                TextView albumTitle = (TextView) UtilKt.findChildViewById(rootView, R.id.albumTitle);
                if (albumTitle != null) {
                    id = R.id.buttonArtistAlbums;
                    TextView buttonArtistAlbums = (TextView) UtilKt.findChildViewById(rootView, R.id.buttonArtistAlbums);
                    if (buttonArtistAlbums != null) {
                        id = R.id.buttonArtistTracks;
                        TextView buttonArtistTracks = (TextView) UtilKt.findChildViewById(rootView, R.id.buttonArtistTracks);
                        if (buttonArtistTracks != null) {
                            id = R.id.headerAlbum;
                            ConstraintLayout headerAlbum = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.headerAlbum);
                            if (headerAlbum != null) {
                                id = R.id.headerArtist;
                                LinearLayout headerArtist = (LinearLayout) UtilKt.findChildViewById(rootView, R.id.headerArtist);
                                if (headerArtist != null) {
                                    id = R.id.headerBackground;
                                    View headerBackground = UtilKt.findChildViewById(rootView, R.id.headerBackground);
                                    if (headerBackground != null) {
                                        id = R.id.playAlbumButton;
                                        TextView playAlbumButton = (TextView) UtilKt.findChildViewById(rootView, R.id.playAlbumButton);
                                        if (playAlbumButton != null) {
                                            // Reached only when all nine lookups returned a view,
                                            // but none of them is passed on to the instance.
                                            return new LayoutHeaderBinding(rootView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the remembered id
        // into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so a null parent is rejected here before inflating
        // into it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, inflate attaches the layout's views to parent, so bind searches
        // parent and the binding's root is parent, not the layout's top view.
        inflater.inflate(R.layout.layout_header, parent);
        return bind(parent);
    }
}
