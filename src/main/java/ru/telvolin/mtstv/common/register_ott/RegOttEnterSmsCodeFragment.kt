/*
 * A leanback guided-step screen where the user enters the SMS code sent to a phone number and then
 * signs in. It has three actions: a code row that opens a digit picker, a timer row that requests
 * a new SMS, and a sign-in row that sends the code and the "7"-prefixed phone to ottRegister.
 * Results come back through the activity-shared OttAuthViewModel's errors, liveGetSmsNext and
 * liveAuthNext. A countdown timer runs alongside, and EventBus device-limit events redirect to the
 * device limit screen.
 */
package ru.telvolin.mtstv.common.register_ott

import ru.telvolin.mtstv.common.purchase.vod.OtpCountDownTimer
import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.lifecycle.MutableLiveData
import atv.version.mts.R
import io.reactivex.rxkotlin.subscribeBy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.DeviceLimitScreen
import ru.telvolin.mtstv.common.login.BaseGuidedStepFragment
import ru.telvolin.mtstv.common.login.OttAuthViewModel
import ru.telvolin.mtstv.common.login.activation.MaskedGuideAction
import ru.telvolin.mtstv.common.ui.RegOttEnterPhoneGuidedActionsStylist
import ru.telvolin.mtstv.common.ui.picker_dialogs.BaseFigurePickerDialog
import ru.telvolin.mtstv.common.ui.picker_dialogs.SmsFigurePickerDialog
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.huawei.api.data.interceptor.DevicesLimitEvent
import ru.telvolin.mtstv.huawei.api.domain.model.OttRegisterModel
import ru.telvolin.mtstv.inject
import ru.terrakok.cicerone.Router

class RegOttEnterSmsCodeFragment : BaseGuidedStepFragment() {

    /**
     * Koin's sharedViewModel scopes this to the activity, so its LiveData and disposables are
     * shared with other fragments of the same activity.
     */
    private val vm: OttAuthViewModel by sharedViewModel()
    private val router: Router by inject()

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title: String = getString(R.string.regott_entersmscode_fragment_title)
        // The formatted number passed to newInstance is inserted into the description; a missing
        // key gives an empty string.
        val description: String = String.format(
                getString(R.string.regott_entersmscode_fragment_description),
                arguments?.getString(ARG_PHONE_NUMBER_FORMATTED, ""))
        return GuidanceStylist.Guidance(title, description, null, null)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist = RegOttEnterPhoneGuidedActionsStylist()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every error shows the same code-error message. Login is re-enabled for every error so
        // the user can retry.
        vm.errors.observe(viewLifecycleOwner) { error ->
            view?.showSnackbar(requireContext().getString(R.string.regott_entersmscode_fragment_code_error))
            loginAction.isEnabled = true
        }
        // After a new SMS is requested, selection returns to position 0, the code row, and the
        // countdown starts again.
        vm.liveGetSmsNext.observe(viewLifecycleOwner) {
            selectedActionPosition = 0
            countDownTimer.start()
        }
        // On successful sign-in, a guest profile ends the navigation chain; otherwise the content
        // container is replaced with the welcome screen.
        vm.liveAuthNext.observe(viewLifecycleOwner) {
            if (vm.guestUseCase.profilesRepo.isGuest) {
                router.finishChain()
            } else {
                fragmentManager?.beginTransaction()
                        ?.replace(R.id.content, WelcomeNoProfileFragment.newInstance(null, 3))
                        ?.commit()
            }
        }
        // This is the first countdown run, when the screen appears.
        countDownTimer.start()
    }

    override fun onStart() {
        super.onStart()
        // The timer is restarted only while the timer action is not focusable, and cancel comes
        // before start so only one run is active.
        if (!timerAction.isFocusable) {
            countDownTimer.cancel()
            countDownTimer.start()
        }
    }

    /**
     * After a stop, the timer starts again in onStart while the timer action is still locked.
     */
    override fun onStop() {
        countDownTimer.cancel()
        super.onStop()
    }

    /**
     * This is lazy because it needs the fragment's context, and it is first built in
     * onCreateActions.
     */
    private val loginAction: GuidedAction by lazy { GuidedAction.Builder(context).id(ID_BY_PHONE_ACTION_LOGIN).title(R.string.sign_in_action).build() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy keeps device-limit events
        // arriving even while the fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * The order of adds fixes the positions at code 0, timer 1 and login 2, and the liveGetSmsNext
     * observer relies on the code row being 0.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(activationCodeAction)
        actions.add(timerAction)
        actions.add(loginAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ID_BY_SMS_ACTION_CODE -> {
                val picker: BaseFigurePickerDialog = SmsFigurePickerDialog(requireContext())
                picker.setNewErrorMessage(getString(R.string.not_enough_digits_pincode_6))
                // The picker is seeded with the current code or an empty string; on confirm the
                // code is stored in label1 and that row is redrawn.
                picker.showDialogNumberPicker(action.label1?.toString() ?: "") { code ->
                    action.label1 = code
                    notifyActionChanged(findActionPositionById(action.id))
                }
            }
            // The timer action requests a new SMS code
            ID_TIMER_ACTION -> {
                // The phone is "7" plus the original number, e.g. "9161234567" gives
                // "79161234567"; the !! throws if the fragment has no arguments.
                vm.getSmsCode("$RUS_PREFIX_CODE${arguments?.getString(ARG_PHONE_NUMBER_ORIGINAL, "")!!}")
            }
            ID_BY_PHONE_ACTION_LOGIN -> {
                activationCodeAction.let {
                    // Sign-in happens only after a code was picked. Login stays disabled during
                    // the request so it cannot be submitted twice, and the errors observer
                    // re-enables it.
                    if (it.label1 != null) {
                        loginAction.isEnabled = false
                        val phone = "$RUS_PREFIX_CODE${arguments?.getString(ARG_PHONE_NUMBER_ORIGINAL, "")!!}"
                        // The subscription is held in the view model's disposables. A failure is
                        // routed into vm.errors, and completion triggers the liveAuthNext
                        // navigation.
                        vm.disposables.add(
                                vm.ottRegister(OttRegisterModel(it.label1.toString(), phone))
                                        .subscribeBy(
                                                onError = { error -> (vm.errors as MutableLiveData<Throwable>).postValue(error) },
                                                onComplete = { vm.liveAuthNext.postValue(Unit) }
                                        )
                        )
                    }
                }
            }
        }
    }

    /**
     * It is not editable in place, so the only way to set its label1 is the picker in
     * onGuidedActionClicked.
     */
    private val activationCodeAction: MaskedGuideAction by lazy {
        MaskedGuideAction.Builder(context)
            .id(ID_BY_SMS_ACTION_CODE)
            .editable(false)
            .allowedSymbols("1234567890+-() ")
            .mask("7[0000000000]")
            .description(getString(R.string.regott_entersmscode_fragment_instant_code))
            .build()
    }

    /**
     * onStart reads its isFocusable to decide whether the countdown must be restarted.
     */
    internal val timerAction: GuidedAction by lazy {
        GuidedAction.Builder(context)
            .id(ID_TIMER_ACTION)
            .build()
    }

    /**
     * The timer is started in onActivityCreated, after each new SMS and in onStart, and it is
     * cancelled in onStop.
     */
    private val countDownTimer = OtpCountDownTimer(this)

    /**
     * MAIN delivery runs the router call on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DevicesLimitEvent) {
        router.newChain(DeviceLimitScreen(event.authLimit))
    }

    companion object {
        /**
         * These ids must stay distinct because onGuidedActionClicked dispatches on them.
         */
        private const val ID_BY_SMS_ACTION_CODE = 11111L
        private const val ID_BY_PHONE_ACTION_LOGIN: Long = 1111L
        private const val ID_TIMER_ACTION: Long = 1000L
        private const val RUS_PREFIX_CODE = "7"
        private const val ARG_PHONE_NUMBER_ORIGINAL = "phoneNumberOrigin"
        private const val ARG_PHONE_NUMBER_FORMATTED = "formattedPhoneNumber"
        /**
         * The original number is used for the SMS request and sign-in, and the formatted one only
         * for display.
         */
        fun newInstance(phoneNumberOriginal: String, phoneNumberFormatted: String) =
                RegOttEnterSmsCodeFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PHONE_NUMBER_ORIGINAL, phoneNumberOriginal)
                        putString(ARG_PHONE_NUMBER_FORMATTED, phoneNumberFormatted)
                    }
                }
    }
}
