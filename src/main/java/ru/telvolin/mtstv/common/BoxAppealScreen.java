/*
 * Defines a Cicerone screen that builds a new BoxAppealFragment on each getFragment call and
 * reports screen=/more/feedback as its screen-name parameter.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;

import java.util.Map;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.menu_screens.support.BoxAppealFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class BoxAppealScreen extends SupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        // OttAppealScreen returns this same path, so both screens share one screen name.
        return java.util.Collections.singletonMap("screen", "/more/feedback");
    }

    @Override
    public Fragment getFragment() {
        return new BoxAppealFragment();
    }
}
