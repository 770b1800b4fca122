/*
 * Defines a Cicerone screen that opens a new PromocodeFragment and reports screen=/more/promocode
 * as its screen-name parameter.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;

import java.util.Map;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.fragment.PromocodeFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class PromoCodeScreen extends SupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/more/promocode");
    }

    @Override
    public Fragment getFragment() {
        // Reads the Companion only to load it; the value is discarded and the fragment comes from
        // its plain constructor.
        PromocodeFragment.Companion.getClass();
        return new PromocodeFragment();
    }
}
