/*
 * Hosts the settings screen. It opens with no transition and shows SettingsFragment in the
 * container that getFragmentContainerId returns. It reports "/more/settings" as its screen name.
 */
package ru.telvolin.mtstv.common.settings

import android.os.Bundle
import androidx.fragment.app.commit
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation_api.screens.SettingsStubScreen

class SettingsActivity : BaseCiceroneActivity(), SettingsStubScreen {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations opens the screen without any enter or exit animation.
        overridePendingTransition(0, 0)

        makeActivityTransparent()
        setContentView(R.layout.activity_settings)
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(getFragmentContainerId(), SettingsFragment())
            }
        }
    }

    override fun getFragmentContainerId() = R.id.settingsContainer

    override fun getScreenName(): String = "/more/settings"
}
