/*
 * Hosts the add-mounter screen for signed-in users only. onCreate sets the layout, then asks
 * IsGuestViewModel whether the user is a guest. A guest gets a long toast and the activity
 * finishes. Anyone else gets AddMounterScreen, placed by the base activity's navigator into the
 * container that getFragmentContainerId returns.
 */
package ru.telvolin.mtstv.common.ui

import android.os.Bundle
import android.widget.Toast

import atv.version.mts.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.AddMounterScreen
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace

class AddMounterActivity : BaseCiceroneActivity() {

    private val guestViewModel: IsGuestViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_mounter)
        // This check runs on every creation, recreation included, so a guest is sent away even
        // when saved state exists.
        if (guestViewModel.isGuest()) {
            Toast.makeText(this, getString(R.string.mounter_login_before), Toast.LENGTH_LONG).show()
            finish()
        } else if (savedInstanceState == null) {
            // Replace puts the mounter screen in the container set by getFragmentContainerId;
            // on recreation the restored screen is kept.
            navigator.applyCommands(arrayOf<Command>(Replace(AddMounterScreen())))
        }
    }

    override fun getFragmentContainerId(): Int {
        return R.id.mounterActivityDetailsFragmentContainer
    }

    override fun getScreenName(): String {
        return ""
    }
}
