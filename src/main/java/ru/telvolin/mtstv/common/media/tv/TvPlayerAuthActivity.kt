/*
 * Sends the user to authorization, then closes once they come back. The first onResume starts the
 * auth flow and sets isAuthStarted. The next onResume, after the auth screens return, finishes
 * this activity. For a non-guest user it also opens the counter offer as a new chain.
 */
package ru.telvolin.mtstv.common.media.tv

import android.os.Bundle

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.valvonex.adv.R
import ru.telvolin.feature_counter_offer.ui.CounterOfferFragment
import ru.telvolin.feature_counter_offer.ui.getScreen
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider

class TvPlayerAuthActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId(): Int = R.id.container
    override fun getScreenName(): String = "/tv_player_settings"

    /**
     * This is set only after navigating away. Without it, every return to this screen would start
     * authorization again instead of closing.
     */
    var isAuthStarted: Boolean = false
    private val authChooseViewModel: AuthorizationChooseViewModel by viewModel()
    private val guestViewModel: IsGuestViewModel by viewModel()
    val playActivityProvider: PlayActivityProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(atv.version.mts.R.layout.activity_tv_player_auth)
    }

    override fun onResume() {
        super.onResume()
        // Back from authorization: close this screen and show the counter offer to signed-in users
        if (isAuthStarted) {
            finish()
            if (!guestViewModel.isGuest()) router.newChain(CounterOfferFragment.getScreen())
        } else {
            // Passes this screen's name to the auth flow as the place it was opened from.
            authChooseViewModel.navigateToAuth(getScreenName())
            isAuthStarted = true
        }
    }

    companion object
}
