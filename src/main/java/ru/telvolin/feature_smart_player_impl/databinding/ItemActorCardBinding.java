/*
 * Binds the two-child item_actor_card layout. inflate creates the layout and passes it to bind,
 * which looks up the avatar image and the name text and fails with the first missing id.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ItemActorCardBinding implements ViewBinding {
    public final ImageView actorAvatar;
    public final TextView actorNameText;
    public final ConstraintLayout rootView;

    /**
     * Unlike the other bindings here, this constructor takes the root last in its parameter list.
     */
    public ItemActorCardBinding(ImageView actorAvatar, TextView actorNameText, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.actorAvatar = actorAvatar;
        this.actorNameText = actorNameText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemActorCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated with attachToRoot false so that bind receives the card's own root; it is added
        // to root afterwards only on request.
        View view = inflater.inflate(R.layout.item_actor_card, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemActorCardBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; if actorAvatar is null, id stays R.id.actorAvatar and
        // the error names it.
        int id = R.id.actorAvatar;
        ImageView actorAvatar = (ImageView) UtilKt.findChildViewById(rootView, R.id.actorAvatar);
        if (actorAvatar != null) {
            id = R.id.actorNameText;
            TextView actorNameText = (TextView) UtilKt.findChildViewById(rootView, R.id.actorNameText);
            if (actorNameText != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                return new ItemActorCardBinding(actorAvatar, actorNameText, (ConstraintLayout) rootView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
