/*
 * Runs a leanback guided step where the user enters an SMS code sent to the phone number passed in
 * the fragment arguments. It builds three actions: a code field filled through a figure picker
 * dialog, a change-phone action that leaves the screen and signals back through the shared view
 * model, and a resend action whose label shows a countdown. Once every figure is entered, the code
 * goes to vm.authenticate. Observers on the view model then do one of three things: post a success
 * result and reboot to the welcome screen, reopen the picker on a wrong code, or open the device
 * limit screen. Label updates address actions by list position, so the order in onCreateActions
 * must stay fixed.
 */
package ru.telvolin.mtstv.common.login.activation.dvb_s.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import atv.version.mts.R
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.WelcomeNoProfileScreen
import ru.telvolin.mtstv.common.device_limit.StbDeviceLimitFragmentScreen
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.dvb_s.stylist.DvbsSmsGuidanceStylist
import ru.telvolin.mtstv.common.login.activation.dvb_s.vm.DvbsRegisterViewModel
import ru.telvolin.mtstv.common.login.sms.SmsCodeInputAction
import ru.telvolin.mtstv.common.purchase.channel.packages.TitledStepFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.BaseFigurePickerDialog
import ru.telvolin.mtstv.common.ui.picker_dialogs.SmsFigurePickerDialog
import ru.telvolin.mtstv.inject
import ru.terrakok.cicerone.Router
import ru.telvolin.mtstv.common.login.activation.dvb_s.vm.getSmsCode
import ru.telvolin.mtstv.common.utils.showSnackbar
import okio.formatPhoneNumber

class DvbsSmsCodeFragment : TitledStepFragment(false) {

    companion object {
        private const val PHONE_NUMBER_KEY = "phone-key"

        fun newInstance(phoneNumber: String): DvbsSmsCodeFragment =
            DvbsSmsCodeFragment().apply {
                arguments = bundleOf(PHONE_NUMBER_KEY to phoneNumber)
            }
    }

    /**
     * Read once on first access, so the arguments must already be set, as newInstance does; it
     * becomes an empty string when the arguments or the key are missing.
     */
    internal val phoneNumber: String by lazy {
        arguments?.getString(PHONE_NUMBER_KEY).orEmpty()
    }
    /**
     * Activity-scoped through Koin, so liveBack, liveNext, errors and liveDeviceLimit are shared
     * with other fragments of the same activity.
     */
    internal val vm: DvbsRegisterViewModel by sharedViewModel()
    private val activationResultVM: ActivationResultViewModel by sharedViewModel()

    class ActionBuilder {
        // The field is not editable in place; clicking it opens the picker dialog, which writes
        // the figures into it.
        fun codeInputAction(context: Context?) =
            SmsCodeInputAction.Builder(context)
                .editable(false)
                .id(Id.CODE.actionId)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .hint("000000")
                .title(context?.getString(R.string.regdvbs_entercode_title))
                .build()

        fun changePhoneAction(context: Context?, phoneNumber: String): GuidedAction =
            GuidedAction.Builder(context)
                .id(Id.CHANGE_PHONE.actionId)
                .title(context?.getString(R.string.regdvbs_changephonenumber_button_title))
                .description(phoneNumber.formatPhoneNumber())
                .build()
                .apply { isChecked = true }

        fun timerAction(context: Context?): GuidedAction =
            GuidedAction.Builder(context)
                .id(Id.RESEND_CODE.actionId)
                .build()
    }

    private val actionBuilder = ActionBuilder()

    /**
     * Built lazily because a context is needed; onCreateActions is the first access.
     */
    private val codeInputAction by lazy {
        actionBuilder.codeInputAction(context)
    }

    private val changePhoneAction by lazy {
        actionBuilder.changePhoneAction(context, phoneNumber)
    }

    internal val timerAction by lazy {
        actionBuilder.timerAction(context)
    }
    private val router: Router by inject()

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(codeInputAction)
        actions.add(changePhoneAction)
        actions.add(timerAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            Id.CHANGE_PHONE.actionId -> {
                // The screen is popped first, and liveBack is posted afterwards; postValue
                // delivers it on a later main-thread pass.
                router.exit()
                vm.liveBack.postValue(Unit)
            }
            Id.CODE.actionId -> showNumberPickerDialog()
            // A resend requests a new code and moves selection back to the code field at position
            // 0. It also resets the label and starts the countdown again.
            Id.RESEND_CODE.actionId -> {
                setEnterCodeGuidance()
                vm.getSmsCode(phoneNumber)
                selectedActionPosition = 0
                timerAction.label2 = getString(R.string.resend_code_new, "1", "00")
                // position of the timer action in the list
                notifyActionChanged(2)
                startTimer()
            }
        }
    }

    /**
     * The countdown runs for five minutes and ticks each second. For example, at 125000 ms left it
     * gives minutes 2 and seconds 125 % 60 = 5, shown as "2" and "05".
     */
    private val countDownTimer: CountDownTimer by lazy {
        val sec = TimeUnit.MINUTES.toMillis(5)
        object : CountDownTimer(sec, TimeUnit.SECONDS.toMillis(1)) {
            override fun onTick(millisUntilFinished: Long) {
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                timerAction.label2 = getString(R.string.resend_code_new, minutes.toString(), "%02d".format(seconds))
                notifyActionChanged(2)
            }

            override fun onFinish() {
                timerAction.label2 = getString(R.string.resend_code_new, "1", "00")
                notifyActionChanged(2)
            }
        }
    }

    private fun startTimer() {
        countDownTimer.start()
    }

    override fun onPause() {
        super.onPause()
        // Nothing in onResume starts the timer again; only a resend click or a new view does.
        countDownTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Reports false to the shared result view model each time this step resumes.
        activationResultVM.onStageChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title = getString(R.string.regdvbs_fragment_title)
        setEnterCodeGuidance()

        // Success path: the true result is posted before the reboot, and navigation to the welcome
        // screen happens only inside the reboot callback.
        vm.liveNext.observe(viewLifecycleOwner) {
            activationResultVM.resultEvent.postValue(true)
            vm.reboot {
                router.navigateTo(WelcomeNoProfileScreen(getString(R.string.welcome_to_TV_with_reboot, 15L), 6))
            }
        }

        vm.errors.observe(viewLifecycleOwner) { e ->
            val message = e.message
            // A wrong code is recognised only by the message text equal to this exception name;
            // the picker reopens with a snackbar. Any other error goes to showError.
            if (message != null && message == "InvalidConfirmationCodeException") {
                showNumberPickerDialog()
                this@DvbsSmsCodeFragment.view?.showSnackbar(requireContext().getString(R.string.smscode_picker_errormessage))
            } else {
                showError(e)
            }
            // Both branches enable change-phone again and refresh it at list position 1.
            changePhoneAction.isEnabled = true
            // position of the change phone action in the list
            notifyActionChanged(1)
        }
        vm.liveDeviceLimit.observe(viewLifecycleOwner) { page -> router.navigateTo(StbDeviceLimitFragmentScreen(page)) }

        // Each view creation resets the resend label and starts the countdown.
        timerAction.label2 = getString(R.string.resend_code_new, "1", "00")
        notifyActionChanged(2)
        startTimer()
    }

    private fun setEnterCodeGuidance() {
        guidanceStylist?.run {
            descriptionView?.text = getString(R.string.guidance_new_sms_code, phoneNumber.formatPhoneNumber())
            // Glide.get initialises the Glide singleton if needed; its return value is not used.
            context?.let { context -> Glide.get(context) }

            // The icon lookup only happens when the stylist is the custom one created in
            // onCreateGuidanceStylist.
            if (this is DvbsSmsGuidanceStylist) {
                rootContainer?.findViewById<ImageView>(R.id.televizik_icon)?.apply {
                    Glide.with(this)
                        .load(R.drawable.televizik_pointer)
                        .into(this)
                }
            }
        }
    }

    private fun showNumberPickerDialog() {
        val dialog: BaseFigurePickerDialog = SmsFigurePickerDialog(requireContext())
        // Whatever the field already shows is the picker's starting value, or an empty string if
        // the label is null.
        val code = codeInputAction.label1?.toString() ?: ""
        dialog.setNewErrorMessage(getString(R.string.smscode_picker_errormessage))
        dialog.showDialogNumberPicker(code) { figure ->
            codeInputAction.fill(figure)
            // Authentication starts only when the action reports all figures filled, and it uses
            // the picker's figure rather than the label.
            if (codeInputAction.isAllFilled) {
                collapseSubActions()
                vm.authenticate(phoneNumber, figure)
            }
        }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = DvbsSmsGuidanceStylist()

    /**
     * These ids are separate from list positions: CODE sits at 0, CHANGE_PHONE at 1 and
     * RESEND_CODE at 2.
     */
    enum class Id(val actionId: Long) {
        RESEND_CODE(1L), CHANGE_PHONE(2L), CODE(3L)
    }
}
