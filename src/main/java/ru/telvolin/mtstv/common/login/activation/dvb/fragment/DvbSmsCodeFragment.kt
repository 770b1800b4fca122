/*
 * Runs the SMS code step of a new DVB connection as a Leanback guided-step screen with three
 * actions: a read-only code field, a sign-in button and a timer row. Tapping the code field opens
 * a figure picker whose result goes to FigurePickerResultListener. Tapping sign-in sends the
 * field's title to the activity-scoped DvbRegisterViewModel. Its success stream navigates to the
 * MSISDN selection screen, and its error stream shows the error and disables sign-in. An
 * OtpCountDownTimer bound to this fragment starts when the activity is created, is cancelled on
 * pause, and restarts on resume while the timer row is not focusable.
 */
package ru.telvolin.mtstv.common.login.activation.dvb.fragment

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View

import androidx.annotation.StringRes
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import atv.version.mts.R

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.mtstv.common.DvbMsisdnSelectScreen
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.dvb.vm.DvbRegisterViewModel
import ru.telvolin.mtstv.common.login.sms.SmsCodeInputAction
import ru.telvolin.mtstv.common.login.sms.SmsGuidanceStylist
import ru.telvolin.mtstv.common.purchase.channel.packages.TitledStepFragment
import ru.telvolin.mtstv.common.purchase.vod.OtpCountDownTimer
import ru.telvolin.mtstv.common.purchase.vod.FigurePickerResultListener
import ru.telvolin.mtstv.common.ui.picker_dialogs.SmsFigurePickerDialog
import ru.terrakok.cicerone.Router

class DvbSmsCodeFragment : TitledStepFragment() {
    /**
     * Both view models come from the activity scope via sharedViewModel, so their state is shared
     * with any fragment of the same activity that requests them.
     */
    private val vm by sharedViewModel<DvbRegisterViewModel>()
    private val activationResultVM by sharedViewModel<ActivationResultViewModel>()
    val actionBuilder = ActionBuilder()
    /**
     * Built lazily, so the builder gets the fragment's context at first use rather than at
     * construction, when context is still null.
     */
    internal val codeInputAction by lazy {
        actionBuilder.newCodeInputAction(
            R.string.verification_code_hint,
            "000000",
            context
        )
    }

    /**
     * Starts disabled. In this class only the liveNext observer enables it, and both a click and
     * an error disable it.
     */
    val loginAction by lazy {
        actionBuilder.newLoginAction(
            R.string.sign_in_action,
            context
        ).apply { isEnabled = false }
    }
    val timerAction by lazy {
        actionBuilder.newTimerAction(context = context)
    }

    /**
     * The timer refreshes the row at position 2, so timerAction must stay the third action added
     * in onCreateActions.
     */
    private val countDownTimer = OtpCountDownTimer(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title = resources.getString(R.string.new_connection)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The code field must stay first because a timer tap selects position 0.
        actions.add(codeInputAction)
        actions.add(loginAction)
        actions.add(timerAction)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Empty title, description and breadcrumb with no icon, so this method supplies no
        // guidance text of its own.
        return GuidanceStylist.Guidance("", "", null, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers use viewLifecycleOwner, so they are removed with the view. On success, sign-in
        // is enabled again and then the router opens the MSISDN selection screen.
        vm.liveNext.observe(viewLifecycleOwner) {
            setActionEnabledAtPosition(actions.indexOf(loginAction), true)
            get<Router>().navigateTo(DvbMsisdnSelectScreen())
        }
        vm.errors.observe(viewLifecycleOwner) {
            showError(it)
            setActionEnabledAtPosition(actions.indexOf(loginAction), false)
        }
        // First start of the countdown, after both observers are registered.
        countDownTimer.start()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return SmsGuidanceStylist()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            loginAction.id -> {
                // The code is read from the field's title. A null title sends nothing and leaves
                // the button enabled.
                val code = codeInputAction.title
                if (code != null) {
                    // Sign-in is disabled before the request, so further taps send nothing until
                    // liveNext enables it again.
                    setActionEnabledAtPosition(actions.indexOf(loginAction), false)
                    vm.auth(code.toString())
                }
            }
            timerAction.id -> {
                // Moves the selection back to the code field and starts the countdown again.
                selectedActionPosition = 0
                countDownTimer.start()
            }
            codeInputAction.id -> {
                val picker =
                    SmsFigurePickerDialog(requireContext()).apply {
                        setNewErrorMessage(
                            getString(
                                R.string.smscode_picker_errormessage
                            )
                        )
                    }
                // Opens with the current code, or an empty string when none is set, and passes the
                // picked value to the listener bound to this fragment.
                picker.showDialogNumberPicker(
                    codeInputAction.title?.toString() ?: "",
                    FigurePickerResultListener(this@DvbSmsCodeFragment)
                )
            }
        }
    }

    override fun onPause() {
        // Stops ticks while the fragment is paused. onResume restarts the timer while the timer
        // action is still locked.
        countDownTimer.cancel()
        super<TitledStepFragment>.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!timerAction.isFocusable) {
            // Cancel comes before start, so any countdown still running is stopped before the new
            // one begins.
            countDownTimer.cancel()
            countDownTimer.start()
        }
        activationResultVM.onStageChanged(false)
    }

    /**
     * Creates the three actions with the companion object's ids. onGuidedActionClicked tells the
     * actions apart only by these ids, so they must stay distinct.
     */
    class ActionBuilder {
        fun newLoginAction(@StringRes title: Int, context: Context?): GuidedAction {
            return GuidedAction.Builder(context)
                .id(LOGIN_ACTION_ID)
                .title(title)
                .build()
        }

        // Read-only numeric field; the code is entered through the picker dialog
        fun newCodeInputAction(@StringRes description: Int, hint: String, context: Context?): GuidedAction {
            val builder = SmsCodeInputAction.Builder(context)
            builder.editable(false)
            builder.id(CODE_INPUT_ACTION_ID)
            builder.editInputType(InputType.TYPE_CLASS_NUMBER)
            builder.hint(hint)
            builder.description(description)
            return builder.build()
        }

        /**
         * No title is set here, so the row starts without text.
         */
        fun newTimerAction(context: Context?): GuidedAction {
            return GuidedAction.Builder(context)
                .id(TIMER_ACTION_ID)
                .build()
        }
    }

    companion object {
        private const val TIMER_ACTION_ID = 1L
        private const val LOGIN_ACTION_ID = 2L
        private const val CODE_INPUT_ACTION_ID = 3L
    }
}
