/*
 * Hosts the about screen. It shows its layout, closes itself when the settings image is tapped,
 * and on first creation puts a MainAboutFragment into the about container. That is the same
 * container id it reports through getFragmentContainerId.
 */
package ru.telvolin.mtstv.common.menu_screens.about

import android.os.Bundle
import android.widget.ImageView
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity

class AboutMtsTvActivity : BaseCiceroneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about_mts_tv)

        val settingsImageView = findViewById<ImageView>(R.id.aboutSettingsImageView)
        settingsImageView.setOnClickListener {
            finish()
        }
        // This runs only on first creation, so after recreation the restored fragments are kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.aboutContainer, MainAboutFragment())
                .commit()
        }
    }

    override fun getFragmentContainerId(): Int {
        // Must stay the same id as the container used for MainAboutFragment in onCreate.
        return R.id.aboutContainer
    }
    override fun getScreenName(): String {
        return "/more/about"
    }

    companion object
}
