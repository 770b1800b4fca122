/*
 * Defines a Cicerone screen that opens a new RemindersMenuFragment and reports
 * screen=/more/notification as its screen-name parameter.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;

import java.util.Map;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.menu_screens.reminders.RemindersMenuFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class RemindersMenuFragmentScreen extends SupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/more/notification");
    }

    @Override
    public Fragment getFragment() {
        RemindersMenuFragment.Companion.getClass();
        // The Companion read above only loads it; its value is discarded and the fragment comes
        // from its plain constructor.
        return new RemindersMenuFragment();
    }
}
