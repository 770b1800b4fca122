/*
 * Defines a Cicerone screen that opens a new PaymentMethodSelectionFragment and reports
 * screen=/payment as its screen-name parameter.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;

import java.util.Map;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.purchase.vod.PaymentMethodSelectionFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class PaymentMethodSelectionScreen extends SupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/payment");
    }

    @Override
    public Fragment getFragment() {
        // Built with no arguments Bundle, so anything the fragment needs must reach it some other
        // way.
        return new PaymentMethodSelectionFragment();
    }
}
