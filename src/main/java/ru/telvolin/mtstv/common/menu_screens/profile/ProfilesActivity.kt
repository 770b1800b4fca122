package ru.telvolin.mtstv.common.menu_screens.profile

import android.content.Intent
import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.SelectProfileScreen
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate

class ProfilesActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun getScreenName(): String = "/profile"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Always starts at profile selection, and no intent extra affects the first screen;
        // recreation keeps the restored stack.
        if (savedInstanceState == null) router.newRootScreen(SelectProfileScreen())
    }

    companion object {
        /**
         * A launch intent may omit the phone; it then reads as an empty string.
         */
        var Intent.userMobilePhone: String by StrIntentDelegate()
    }
}
