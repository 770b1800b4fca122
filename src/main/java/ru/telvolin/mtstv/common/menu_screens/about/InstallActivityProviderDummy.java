package ru.telvolin.mtstv.common.menu_screens.about;

import android.app.Activity;

/**
 * The TV build installs no updates itself (its "About" view model never reports one), so a start
 * request is ignored.
 */
public final class InstallActivityProviderDummy implements InstallActivityProvider {

    @Override
    public void startInstallActivity(Activity activity, String apkUrl) {
    }
}
