/*
 * Hosts the OTT registration flow by setting the layout and putting the phone-entry fragment into
 * the content container, which Cicerone navigation also uses.
 */
package ru.telvolin.mtstv.common.register_ott

import android.os.Bundle
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity

class RegisterOttActivity : BaseCiceroneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reg_ott)

        // This is skipped on recreation because the fragment manager restores the existing
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content, RegOttEnterPhoneFragment())
                .commit()
        }
    }

    override fun getScreenName(): String = "/login"
    override fun isNeedRunScreensaver(): Boolean = false
    override fun getFragmentContainerId(): Int = R.id.content
}
