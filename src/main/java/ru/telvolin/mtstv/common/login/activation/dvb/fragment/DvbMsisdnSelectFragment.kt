/*
 * Shows a leanback guided step that offers the DVB subscriber's phone number as an action and
 * starts registration when it is clicked. Its view models are obtained with sharedViewModel, so
 * they are shared with other fragments of the same activity. Observers on the register view model
 * turn its events into screen changes: an account fills the action list, finish posts a result and
 * closes the activity, an error disables the actions, and a device limit opens another screen.
 * Creation also loads the subscriber phone into the view model.
 */
package ru.telvolin.mtstv.common.login.activation.dvb.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.device_limit.StbDeviceLimitFragmentScreen
import ru.telvolin.mtstv.common.login.AccountGuidanceStylist
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.dvb.vm.DvbRegisterViewModel
import ru.telvolin.mtstv.common.purchase.channel.packages.TitledStepFragment
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.inject
import ru.terrakok.cicerone.Router

class DvbMsisdnSelectFragment : TitledStepFragment() {

    val vm: DvbRegisterViewModel by sharedViewModel()
    private val activationResultVM: ActivationResultViewModel by sharedViewModel()
    val router: Router by inject()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm.apply {
            // Each non-null account replaces the whole list with a single action titled with the
            // formatted number; a null account leaves the list as it is.
            liveAccount.observe(viewLifecycleOwner) { account ->
                account?.let {
                    actions.clear()
                    actions.add(
                        GuidedAction.Builder(context)
                            .title(Utils.formatPhoneFromRaw(it))
                            .build()
                    )
                    setActions(actions)
                }
            }
            liveFinish.observe(viewLifecycleOwner) {
                activationResultVM.resultEvent.postValue(true)
                // The flow is collected in the register view model's scope rather than the
                // fragment's, and the activity is finished on each value it emits.
                rebootFlagUseCase.toFlow(9L)
                    .onEach { activity?.finish() }
                    .launchIn(viewModelScope)
            }
            errors.observe(viewLifecycleOwner) { t ->
                showError(t)
                // Every current action is disabled after the error is shown.
                actions.forEachIndexed { index, _ ->
                    setActionEnabledAtPosition(index, false)
                }
            }
            liveDeviceLimit.observe(viewLifecycleOwner) { deviceLimitEntity ->
                router.navigateTo(StbDeviceLimitFragmentScreen(deviceLimitEntity!!))
            }
            // A failed lookup stores null instead of passing the error on.
            getDvbSubscriberPhone.invoke().subscribeBy(
                onSuccess = {
                    subscriberPhone = it
                },
                onError = {
                    subscriberPhone = null
                }
            )
        }
    }

    override fun onCreateBackgroundView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val bgView = layoutInflater.inflate(R.layout.lb_guidedstep_background, viewGroup, false)
        bgView.setBackgroundColor(
            resources.getColor(
                R.color.detail_view_background,
                null
            )
        )
        return bgView
    }

    /**
     * Every action starts the same registration, whichever one was clicked; success posts a true
     * result.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        vm.register.run {
            register(
                onSuccess = {
                    activationResultVM.resultEvent.postValue(true)
                },
                onError = ::showError
            )
        }
    }


    override fun onResume() {
        super.onResume()
        // Reports false to the result view model each time the screen resumes.
        activationResultVM.onStageChanged(false)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = AccountGuidanceStylist()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = resources.getString(R.string.new_connection)
        this.title = title
    }
}
