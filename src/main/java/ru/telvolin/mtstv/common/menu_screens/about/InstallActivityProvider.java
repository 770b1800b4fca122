package ru.telvolin.mtstv.common.menu_screens.about;

import android.app.Activity;

/**
 * Starts the installation of a newer app build from the "About" screen.
 */
public interface InstallActivityProvider {

    void startInstallActivity(Activity activity, String apkUrl);
}
