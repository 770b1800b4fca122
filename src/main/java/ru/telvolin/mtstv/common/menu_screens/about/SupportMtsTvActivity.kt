package ru.telvolin.mtstv.common.menu_screens.about

import android.os.Bundle
import atv.version.mts.R
import okio.isDvbOrIptv
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.BoxAppealScreen
import ru.telvolin.mtstv.common.OttAppealScreen
import ru.telvolin.mtstv.common.settings.SettingsViewModel

class SupportMtsTvActivity : BaseCiceroneActivity() {

    private val settingsViewModel: SettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_mts)
        // DVB and IPTV boxes get the box appeal screen and every other device gets the OTT one.
        // newRootScreen replaces the whole screen stack; recreation keeps the restored stack.
        if (savedInstanceState == null) {
            if (settingsViewModel.getDeviceType.unsafeDeviceType.isDvbOrIptv) router.newRootScreen(
                BoxAppealScreen()
            ) else router.newRootScreen(
                OttAppealScreen()
            )
        }
    }

    override fun getFragmentContainerId(): Int = R.id.aboutContainer

    override fun getScreenName(): String {
        return ANALYTIC_SCREEN_SUPPORT_MTS_TV
    }


    companion object {
        /**
         * The analytics screen path reported for this activity.
         */
        private const val ANALYTIC_SCREEN_SUPPORT_MTS_TV = "/more/support"
    }
}
