/*
 * Defines a Cicerone screen that opens a new leanback ChannelsAdjustFragment and reports
 * screen=/more/settings as its screen-name parameter.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.ChannelsAdjustFragment;

import java.util.Map;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class ChannelsAdjustFragmentScreen extends SupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/more/settings");
    }

    @Override
    public Fragment getFragment() {
        // Reads the Companion only to load it; the value is discarded and the fragment comes from
        // its plain constructor.
        ChannelsAdjustFragment.Companion.getClass();
        return new ChannelsAdjustFragment();
    }
}
