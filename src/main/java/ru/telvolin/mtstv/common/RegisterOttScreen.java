/*
 * Defines a Cicerone screen shown as an activity rather than a fragment: it returns an explicit
 * Intent for RegisterOttActivity and reports screen=/noauth as its screen-name parameter.
 */
package ru.telvolin.mtstv.common;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.register_ott.RegisterOttActivity;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class RegisterOttScreen extends SupportAppScreen implements GaScreenNameOwner {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/noauth");
    }

    @Override
    public Intent getActivityIntent(FragmentActivity activity) {
        // The Intent carries no extras, only the target class.
        return new Intent(activity, RegisterOttActivity.class);
    }
}
