/*
 * Defines a Cicerone screen that opens a new WebSSOLoginFragment and reports no screen-name
 * parameters.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;

import ru.telvolin.mtstv.common.login.activation.websso.WebSSOLoginFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class WebSSOLoginScreen extends SupportAppScreen {
    @Override
    public Fragment getFragment() {
        // Reads the Companion only to load it; the value is discarded.
        WebSSOLoginFragment.Companion.getClass();
        return new WebSSOLoginFragment();
    }
}
