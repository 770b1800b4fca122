/*
 * Runs a zero-touch login on a leanback guided-step screen and turns the screen into a failure
 * state if the login fails. On each start it re-registers observers on the shared view model's
 * error and success LiveData, then subscribes to the login call, which posts into one of them.
 * Success navigates to the welcome-without-profile screen. An error clears the actions and leaves
 * a single action with id -2, which replaces this screen with DVB registration.
 */
package ru.telvolin.mtstv.common.login.activation.dvb.fragment

import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.Observer
import atv.version.mts.R
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.DvbRegistrationScreen
import ru.telvolin.mtstv.common.WelcomeNoProfileScreen
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.ZeroTouchGuidanceStylist
import ru.telvolin.mtstv.common.login.activation.dvb.vm.DvbRegisterViewModel
import ru.telvolin.mtstv.common.purchase.channel.packages.TitledStepFragment
import ru.telvolin.mtstv.inject
import ru.terrakok.cicerone.Router

class DvbZeroTouchFragment : TitledStepFragment() {

    private val vm: DvbRegisterViewModel by sharedViewModel()
    private val activationResultVM: ActivationResultViewModel by sharedViewModel()
    private val router: Router by inject(Router::class.java, null, null)

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return ZeroTouchGuidanceStylist()
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        // Only id -2, the action built in setErrorState, is handled; a null action or any other id
        // does nothing.
        when (action?.id) {
            -2L -> router.replaceScreen(DvbRegistrationScreen())
        }
    }

    override fun onStart() {
        super.onStart()

        // Removing first stops repeated onStart calls from stacking observers on the same owner,
        // which would run setErrorState or navigation more than once per event.
        vm.errors.removeObservers(viewLifecycleOwner)
        vm.liveZeroTouchEvent.removeObservers(viewLifecycleOwner)
        vm.errors.observe(viewLifecycleOwner) {
            setErrorState()
        }

        vm.liveZeroTouchEvent.observe(viewLifecycleOwner, Observer {
            router.navigateTo(WelcomeNoProfileScreen())
        })

        // Start the zero-touch login and keep the subscription in the view model
        vm.apply {
            // postValue works from any thread, so the callbacks work whichever thread the login
            // result arrives on.
            val disposable: Disposable = zeroTouchLogin.invoke()
                .subscribe({ liveZeroTouchEvent.postValue(Unit) }, { errors.postValue(it) })
            disposables.add(disposable)
        }
    }

    override fun onResume() {
        super.onResume()
        activationResultVM.onStageChanged(true)
    }

    private fun setErrorState() {
        val guidanceStylist = getGuidanceStylist()
        setTitle(getString(R.string.new_connection))
        actions.clear()
        actions.add(
            GuidedAction.Builder(context)
                .id(-2L)
                .title(getString(R.string.zerotouch_fail_action))
                .build()
        )
        // Assigning through the setter hands the changed list back to the fragment; clearing and
        // adding alone only mutate it.
        actions = actions
        guidanceStylist.descriptionView?.apply {
            text = getString(R.string.zerotouch_fail_description)
            invalidate()
        }
        guidanceStylist.iconView?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getGuidanceStylist().titleView?.text = getString(R.string.welcome_to_TV)
        getGuidanceStylist().descriptionView?.apply {
            // justificationMode exists only from API 26, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
            text = getString(R.string.aboutMtsTvDescription)
        }

        setTitle(getString(R.string.zerotouch_title))
    }
}
