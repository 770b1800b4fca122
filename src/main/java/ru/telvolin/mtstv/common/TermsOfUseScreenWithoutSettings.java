/*
 * Defines a Cicerone screen that opens TermsOfUseFragment flagged as not reached from settings and
 * reports screen=/more/terms as its screen-name parameter.
 */
package ru.telvolin.mtstv.common;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import java.util.Map;

import kotlin.Pair;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.menu_screens.terms.TermsOfUseFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class TermsOfUseScreenWithoutSettings extends SupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/more/terms");
    }

    @Override
    public Fragment getFragment() {
        TermsOfUseFragment.Companion.getClass();
        Fragment fragment = new TermsOfUseFragment();
        // Stores isFromSettings=false in the arguments Bundle; TermsOfUseScreenWithSettings is
        // identical except that it passes true, so both share one screen name.
        fragment.setArguments(BundleKt.bundleOf(new Pair[]{new Pair("isFromSettings", Boolean.FALSE)}));
        return fragment;
    }
}
