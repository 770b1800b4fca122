/*
 * Binds the web SSO welcome layout, a ConstraintLayout root with a greeting TextView and a
 * LottieAnimationView. inflate builds R.layout.fragment_websso_eco_welcome and gives its root to
 * bind. bind looks up the text first and the animation second and builds the binding only when
 * both exist. A missing view raises a NullPointerException naming whichever ID was being looked
 * up.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import com.airbnb.lottie.LottieAnimationView;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentWebssoEcoWelcomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView webSsoGreetingText;
    /**
     * LottieAnimationView comes from the Lottie library; the cast in bind requires that class, or
     * a subclass, under web_sso_loading_anim.
     */
    @NonNull
    public final LottieAnimationView webSsoLoadingAnim;

    public FragmentWebssoEcoWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView webSsoGreetingText, @NonNull LottieAnimationView webSsoLoadingAnim) {
        this.rootView = rootView;
        this.webSsoGreetingText = webSsoGreetingText;
        this.webSsoLoadingAnim = webSsoLoadingAnim;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentWebssoEcoWelcomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Needs a non-null parent when attachToParent is true, because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.fragment_websso_eco_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebssoEcoWelcomeBinding bind(@NonNull View rootView) {
        // id tracks the current lookup: if the text is found but the animation is not, id has
        // moved on to R.id.web_sso_loading_anim and the error names it.
        int id = R.id.web_sso_greeting_text;
        TextView webSsoGreetingText = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_greeting_text);
        if (webSsoGreetingText != null) {
            id = R.id.web_sso_loading_anim;
            LottieAnimationView webSsoLoadingAnim = (LottieAnimationView) UtilKt.findChildViewById(rootView, R.id.web_sso_loading_anim);
            if (webSsoLoadingAnim != null) {
                // The root cast assumes a ConstraintLayout and throws ClassCastException
                // otherwise.
                return new FragmentWebssoEcoWelcomeBinding((ConstraintLayout) rootView, webSsoGreetingText, webSsoLoadingAnim);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
