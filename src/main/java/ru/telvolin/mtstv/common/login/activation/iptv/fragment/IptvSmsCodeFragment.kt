/*
 * Shows a guided step where the user enters an SMS code, signs in with it, and may request a new
 * code once a five-minute countdown ends. ActionBuilder builds three actions (code input, login,
 * timer), and onGuidedActionClicked handles each by id. The login click sends the code, along with
 * the phone number and activation code from the arguments, to IptvRegisterViewModel.stbRegister.
 * The view model's LiveData drive what follows: success goes to next, errors re-enable login, a
 * device limit opens its screen, and activation results pass to ActivationResultViewModel. The
 * countdown starts when the activity is created and on each new-code request, is cancelled on
 * pause, and restarts on resume if it was still running.
 */
package ru.telvolin.mtstv.common.login.activation.iptv.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.text.format.DateUtils
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.device_limit.StbDeviceLimitFragmentScreen
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.iptv.vm.IptvRegisterViewModel
import ru.telvolin.mtstv.common.login.sms.SmsCodeInputAction
import ru.telvolin.mtstv.common.login.sms.SmsGuidanceStylist
import ru.telvolin.mtstv.common.purchase.channel.packages.TitledStepFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.SmsFigurePickerDialog
import ru.telvolin.mtstv.huawei.api.data.entity.StbRegisterCodes
import ru.telvolin.mtstv.inject
import ru.terrakok.cicerone.Router

class IptvSmsCodeFragment : TitledStepFragment() {

    /**
     * Lazy, so actionBuilder (declared below) is already set when the action is first built in
     * onCreateActions.
     */
    internal val codeInputAction: GuidedAction by lazy { actionBuilder.buildCodeInputAction(context) }
    val actionBuilder = ActionBuilder()

    private val loginAction: GuidedAction by lazy { actionBuilder.buildLoginAction(context) }

    internal val timerAction: GuidedAction by lazy { actionBuilder.buildTimerAction(context) }

    /**
     * Scoped to the activity by Koin, so other steps in the same activity share this view model's
     * state.
     */
    private val vm by sharedViewModel<IptvRegisterViewModel>()

    private val activationResultVM by sharedViewModel<ActivationResultViewModel>()
    private val router by inject<Router>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm.tvhLogin.observe(viewLifecycleOwner, ::next)
        vm.errors.observe(viewLifecycleOwner) {
            showError(it)
            // The login click disables the action while the request runs, so each error turns it
            // back on for another try.
            loginAction.isEnabled = true
        }
        vm.liveDeviceLimit.observe(viewLifecycleOwner) { onDeviceLimitActionActionRequest() }
        vm.activationResultEvent.observe(viewLifecycleOwner) { handleActivationResults(it, router) }
        // Locks the new-code action for five minutes as soon as the step appears.
        countDownTimer.start()
        loginAction.isEnabled = true
    }

    /** The account has no free place for this box: the device-limit screen lists its devices. */
    private fun onDeviceLimitActionActionRequest() {
        // Navigates only when the live value is non-null.
        vm.liveDeviceLimit.value?.let { router.navigateTo(StbDeviceLimitFragmentScreen(it)) }
    }

    /** The box is added to the account: the login screen hears the result, as after the DVB steps. */
    private fun handleActivationResults(isActivated: Boolean, router: Router) {
        activationResultVM.resultEvent.postValue(isActivated)
    }

    private fun next(isSuccess: Boolean) {
        // For each value the reboot-flag flow emits, reports the stage change with the login
        // result. It runs in the view model's scope, not the fragment's.
        vm.rebootFlagUseCase.toFlow(9L)
            .onEach { activationResultVM.onStageChanged(isSuccess) }
            .launchIn(vm.viewModelScope)
    }

    /**
     * The order fixes the positions: code input 0, login 1, timer 2.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(codeInputAction)
        actions.add(loginAction)
        actions.add(timerAction)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = SmsGuidanceStylist()

    override fun onGuidedActionClicked(action: GuidedAction) {

        when (action.id) {
            TIMER_ACTION_ID -> {
                // Errors go to liveErrorNotifier instead of being shown here. The subscription is
                // held in the view model's disposables.
                vm.disposables.add(
                    vm.getCode(phoneNumber).subscribeBy(
                        onError = { vm.liveErrorNotifier.postValue(it) }
                    )
                )
                // Moves the selection back to the code input, at position 0.
                selectedActionPosition = 0
                countDownTimer.start()
            }
            // Does nothing until a code has been picked. On completion, tvhLogin gets true, and
            // its observer calls next.
            LOGIN_ACTION_ID -> codeInputAction.label1?.let { code ->
                loginAction.isEnabled = false
                vm.disposables.add(
                    vm.stbRegister(
                        StbRegisterCodes(
                            code.toString(),
                            activationCode,
                            phoneNumber
                        ),
                    ).subscribeBy(
                        onError = { vm.liveErrorNotifier.postValue(it) },
                        onComplete = { vm.tvhLogin.postValue(true) }
                    )
                )
            }
            CODE_INPUT_ACTION_ID -> {
                // The picker opens on the current code, or on an empty string if there is none.
                // The chosen code becomes label1, and that row is redrawn.
                SmsFigurePickerDialog(requireContext()).apply {
                    setNewErrorMessage(getString(R.string.smscode_picker_errormessage))
                }
                    .showDialogNumberPicker(codeInputAction.label1?.toString() ?: "") { code ->
                        codeInputAction.label1 = code
                        notifyActionChanged(findActionPositionById(CODE_INPUT_ACTION_ID))
                    }
            }
        }
    }

    override fun onPause() {
        countDownTimer.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A disabled timer action means the countdown was running at pause. start() runs the full
        // five minutes again, not the time that was left.
        if (!timerAction.isEnabled) {
            countDownTimer.cancel()
            countDownTimer.start()
        }
        // Resets the stage to false on every resume.
        activationResultVM.onStageChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.link_to_phone)
    }

    /**
     * A missing argument gives an empty string, which is still sent to the view model.
     */
    private val phoneNumber: String by lazy { arguments?.getString(PHONE_KEY) ?: "" }

    private val activationCode: String by lazy { arguments?.getString(ACTIVATION_KEY) ?: "" }

    // Blocks re-requesting the code for five minutes
    private val countDownTimer by lazy {
        // Ticks each second. For example, 299500 ms left is 299 s, which formatElapsedTime shows
        // as "04:59".
        object : CountDownTimer(TimeUnit.MINUTES.toMillis(5), TimeUnit.SECONDS.toMillis(1)) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining time goes into the timer action's title, and the action stays
                // disabled until onFinish.
                timerAction.isEnabled = false
                timerAction.title = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))
                notifyActionChanged(findActionPositionById(TIMER_ACTION_ID))
            }

            override fun onFinish() {
                timerAction.isEnabled = true
                notifyActionChanged(findActionPositionById(TIMER_ACTION_ID))
            }
        }
    }

    class ActionBuilder {
        /**
         * Not editable, so the code comes only from the picker dialog. The hint shows six digits.
         */
        fun buildCodeInputAction(context: Context?): GuidedAction =
            SmsCodeInputAction.Builder(context)
                .editable(false)
                .id(CODE_INPUT_ACTION_ID)
                .editInputType(InputType.TYPE_CLASS_NUMBER)
                .hint("000000")
                .description(R.string.verification_code_hint)
                .build()

        fun buildLoginAction(context: Context?): GuidedAction =
            GuidedAction.Builder(context)
                .id(LOGIN_ACTION_ID)
                .title(R.string.sign_in_action)
                .build()

        /**
         * Has no title of its own; the countdown ticks set it.
         */
        fun buildTimerAction(context: Context?): GuidedAction =
            GuidedAction.Builder(context)
                .id(TIMER_ACTION_ID)
                .build()
    }

    companion object {
        const val PHONE_KEY = "phone-key"
        const val ACTIVATION_KEY = "activation-key"
        /**
         * These ids choose the branch in onGuidedActionClicked and are used to find the rows to
         * redraw, so they must stay distinct.
         */
        @JvmField
        val LOGIN_ACTION_ID = 2L
        @JvmField
        val CODE_INPUT_ACTION_ID = 3L
        val TIMER_ACTION_ID = 1L
    }

}
