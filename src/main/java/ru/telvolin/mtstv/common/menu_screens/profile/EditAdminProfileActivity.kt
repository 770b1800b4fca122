/*
 * Hosts profile editing. On first creation it reads a ProfileForUI and a profile count from the
 * launch intent. It then makes either the extra-profile edit screen or the admin-profile edit
 * screen the root of this activity's navigation stack.
 */
package ru.telvolin.mtstv.common.menu_screens.profile

import android.content.Intent
import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.EditAdminProfileScreen
import ru.telvolin.mtstv.common.EditExtraProfileScreen
import ru.telvolin.mtstv.common.utils.intent.IntIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.terrakok.cicerone.Router

class EditAdminProfileActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun getScreenName(): String = "/profile"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val profile = intent.profile
        val totalProfiles = intent.totalProfiles
        // With no profile in the intent, no screen is opened and the activity stays empty.
        // Recreation keeps the restored stack.
        if (savedInstanceState == null) profile?.let {
            // This local router shadows the router the base class provides and is resolved through
            // get().
            val router: Router = get()
            // A totalProfiles of -1 selects the extra-profile editor, and any other count, such as
            // 3, opens the admin editor.
            if (totalProfiles == -1) router.newRootScreen(EditExtraProfileScreen(it))
            else router.newRootScreen(EditAdminProfileScreen(it))
        }
    }

    companion object {
        var Intent.profile: ProfileForUI? by PrsIntentDelegate()
        var Intent.totalProfiles: Int by IntIntentDelegate()
        var Intent.profileType: Int by IntIntentDelegate()
    }
}
