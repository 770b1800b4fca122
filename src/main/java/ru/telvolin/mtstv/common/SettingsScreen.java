/*
 * Defines a Cicerone screen shown as an activity: it returns an explicit Intent for
 * SettingsActivity and reports no screen-name parameters.
 */
package ru.telvolin.mtstv.common;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ru.telvolin.mtstv.common.settings.SettingsActivity;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class SettingsScreen extends SupportAppScreen {
    @Override
    public Intent getActivityIntent(FragmentActivity activity) {
        return new Intent(activity, SettingsActivity.class);
    }
}
