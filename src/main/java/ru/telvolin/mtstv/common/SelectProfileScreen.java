/*
 * Defines a Cicerone screen that opens a new SelectProfileFragment and reports screen=/profile as
 * its screen-name parameter.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;

import java.util.Map;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class SelectProfileScreen extends SupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/profile");
    }

    @Override
    public Fragment getFragment() {
        // Built with no arguments Bundle, so a fresh fragment comes back on every call.
        return new SelectProfileFragment();
    }
}
