/*
 * Defines a Cicerone screen that opens a new FavoritesFragment and reports screen=/favorite as its
 * screen-name parameter.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;

import java.util.Map;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class FavoritesFragmentScreen extends SupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/favorite");
    }

    @Override
    public Fragment getFragment() {
        // Reads the Companion only to load it; the value is discarded and the fragment comes from
        // its plain constructor.
        FavoritesFragment.Companion.getClass();
        return new FavoritesFragment();
    }
}
