/*
 * Binds the character header layout to a holder of one image view and two text views under a
 * ConstraintLayout root. inflate builds the view from its resource and hands it to bind. bind
 * first casts the root, then requires four child ids in order, and builds the holder only if none
 * is missing. The image background frame must be present, but the holder doesn't keep it.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentCharacterHeaderRedesignBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView characterImage;
    @NonNull
    public final TextView characterRole;
    @NonNull
    public final TextView characterText;

    public FragmentCharacterHeaderRedesignBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull ImageView characterImage,
                                                  @NonNull TextView characterRole,
                                                  @NonNull TextView characterText) {
        this.rootView = rootView;
        this.characterImage = characterImage;
        this.characterRole = characterRole;
        this.characterText = characterText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCharacterHeaderRedesignBinding bind(@NonNull View rootView) {
        // Casting before any lookup makes a root of the wrong type fail with ClassCastException
        // before any id is checked, unlike the bindings here that cast at the end.
        ConstraintLayout rootOfThisView = (ConstraintLayout) rootView;

        int id;
        missingId: {
            // The id resource is character_image, so the layout must use that exact name even
            // though the field is characterImage.
            id = R.id.character_image;
            ImageView characterImage = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (characterImage == null) {
                break missingId;
            }

            id = R.id.characterRole;
            TextView characterRole = (TextView) UtilKt.findChildViewById(rootView, id);
            if (characterRole == null) {
                break missingId;
            }

            id = R.id.characterText;
            TextView characterText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (characterText == null) {
                break missingId;
            }

            id = R.id.imageBackground;
            FrameLayout imageBackground = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (imageBackground == null) {
                break missingId;
            }

            return new FragmentCharacterHeaderRedesignBinding(rootOfThisView,
                    characterImage, characterRole, characterText);
        }
        // Reached only through a break. id names the first of the four lookups that came back
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentCharacterHeaderRedesignBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // With attachToParent true, parent must be non-null because it receives addView. Otherwise
        // it only lends layout params.
        View root = inflater.inflate(R.layout.fragment_character_header_redesign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
