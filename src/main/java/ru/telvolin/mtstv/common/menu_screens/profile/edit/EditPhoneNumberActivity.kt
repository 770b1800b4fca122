/*
 * Hosts the phone-number editing flow: onCreate reads the profile carried by the launching Intent
 * and opens EditPhoneNumberScreen for it through the router.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import android.content.Intent
import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.EditPhoneNumberScreen
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

class EditPhoneNumberActivity : BaseCiceroneActivity() {

    companion object {
        /**
         * Callers set this on the Intent before starting the activity, and onCreate reads it back
         * through the same delegate.
         */
        var Intent.profile: ProfileForUI? by PrsIntentDelegate()
    }

    override fun getScreenName() = "EditPhoneNumberActivity"

    override fun getFragmentContainerId() = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a profile the activity stays empty. Navigation happens only on first creation,
        // so recreation does not stack a second screen.
        val profile = intent.profile ?: return
        if (savedInstanceState == null) router.navigateTo(EditPhoneNumberScreen(profile))
    }

}
