/*
 * Defines an experiment-aware screen that reports screen=/more/subscription and picks one of two
 * subscription list fragments. The base ExperimentSupportAppScreen supplies the flag; this class
 * only maps it to a fragment.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.SubscriptionsFragment;

import java.util.Map;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.posters2.ExperimentSupportAppScreen;
import ru.telvolin.mtstv.common.posters2.subscriptions.SubscriptionsListMainFragment;

public final class SubscriptionsFragmentScreen extends ExperimentSupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/more/subscription");
    }

    @Override
    public Fragment getVariantFragment(boolean useNewVariant) {
        // true gives the posters2 SubscriptionsListMainFragment; false falls through to the
        // leanback SubscriptionsFragment, after a Companion read whose value is discarded.
        if (useNewVariant) {
            return new SubscriptionsListMainFragment();
        }
        SubscriptionsFragment.Companion.getClass();
        return new SubscriptionsFragment();
    }
}
