package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentCopyrightContactAboutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView aboutMtsTvCopyrightContactMail;
    @NonNull
    public final ImageView aboutMtsTvLogo;
    @NonNull
    public final TextView brandText;

    /**
     * Parameter order differs from field order: the logo comes first and the root last. bind
     * passes them in exactly that order, so any other caller of this constructor must do the same.
     */
    public FragmentCopyrightContactAboutBinding(@NonNull ImageView aboutMtsTvLogo,
                                                @NonNull TextView aboutMtsTvCopyrightContactMail,
                                                @NonNull TextView brandText,
                                                @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.aboutMtsTvCopyrightContactMail = aboutMtsTvCopyrightContactMail;
        this.aboutMtsTvLogo = aboutMtsTvLogo;
        this.brandText = brandText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCopyrightContactAboutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.aboutMtsTvCopyrightContactMail;
            TextView aboutMtsTvCopyrightContactMail = (TextView) UtilKt.findChildViewById(rootView, id);
            if (aboutMtsTvCopyrightContactMail == null) {
                break missingId;
            }

            id = R.id.aboutMtsTvLogo;
            ImageView aboutMtsTvLogo = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (aboutMtsTvLogo == null) {
                break missingId;
            }

            id = R.id.brandText;
            TextView brandText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (brandText == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a missing id is reported
            // before a wrong root type would be.
            return new FragmentCopyrightContactAboutBinding(aboutMtsTvLogo,
                    aboutMtsTvCopyrightContactMail, brandText, (ConstraintLayout) rootView);
        }
        // id holds the last value assigned before the break, so the message names exactly the
        // lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentCopyrightContactAboutBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // attachToParent true needs a non-null parent for addView. With false, parent only
        // supplies layout params and the caller attaches the root.
        View root = inflater.inflate(R.layout.fragment_copyright_contact_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
