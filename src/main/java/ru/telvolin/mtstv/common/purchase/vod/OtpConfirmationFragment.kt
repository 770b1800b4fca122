/*
 * Shows the SMS confirmation step of a purchase payment: a read-only code field filled through a
 * digit picker dialog, a confirm action and a resend action driven by a countdown. The three
 * actions sit at positions 0, 1 and 2 in the order onCreateActions adds them, and
 * FigurePickerResultListener and OtpCountDownTimer rely on this when they refresh positions 0 and
 * 2. Payment state lives in the shared VodPurchaseViewModel. The confirm action reads the payment
 * id from livePaymentConfirmation, and the resend action posts a new confirmation there.
 */
package ru.telvolin.mtstv.common.purchase.vod

import android.content.Context
import android.os.Bundle
import android.text.InputType
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.lifecycle.Observer
import atv.version.mts.R
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.billing_interface.ConfirmPayment
import ru.telvolin.mtstv.common.login.BaseGuidedStepFragment
import ru.telvolin.mtstv.common.login.sms.SmsCodeGuidedActionStylist
import ru.telvolin.mtstv.common.login.sms.SmsCodeInputAction
import ru.telvolin.mtstv.common.ui.picker_dialogs.OtpFigurePickerDialog
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import timber.log.Timber
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.vpsbilling.network.VpsApiException

class OtpConfirmationFragment : BaseGuidedStepFragment() {

    companion object {

        /**
         * Action ids matched in onGuidedActionClicked; each ActionBuilder method puts one of them
         * on its action.
         */
        private const val CODE_ITEM_CODE = 3L
        private const val LOGIN_ACTION_ID = 2L
        private const val TIMER_ACTION_CODE = 1L

    }

    private val vm: VodPurchaseViewModel by sharedViewModel()
    private val deviceIdProvider: DeviceIdProvider by inject()
    private val actionBuilder = ActionBuilder()
    /**
     * Uses the timer's default expiry; it is started in onActivityCreated, cancelled in onPause,
     * and restarted on resume or after a resend.
     */
    private val countDownTimer = OtpCountDownTimer(this)

    override fun onCreateActionsStylist(): GuidedActionsStylist = SmsCodeGuidedActionStylist()

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(codeInputAction)
        actions.add(loginAction)
        actions.add(timerAction)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            "Подтверждение платежа по СМС",
            "",
            null,
            null
        )
    }

    /**
     * Lazy so the action is built with the context available at first access; public because
     * FigurePickerResultListener writes the picked code into its title.
     */
    val codeInputAction by lazy {
        actionBuilder.codeInputAction(
            context = context
        )
    }

    private val loginAction by lazy {
        actionBuilder.loginAction(context = context)
    }

    /**
     * Public because OtpCountDownTimer rewrites its title, description and focusability on each
     * tick and on finish.
     */
    val timerAction by lazy {
        actionBuilder.timerAction(context = context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm.errors.observe(viewLifecycleOwner, errorCallback(this))
        countDownTimer.start()
    }


    /** Errors of the payment steps are shown on [fragment]. */
    private fun errorCallback(fragment: BaseGuidedStepFragment) = Observer<Throwable> { fragment.showError(it) }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            TIMER_ACTION_CODE -> {
                val clientTerminalId = deviceIdProvider.getDeviceId()
                // Throws if no product to purchase has been set in the shared view model.
                val config = vm.liveProductToPurchase.value!!
                // A new code can only be requested for card payments
                if (config.paymentMethod is PaymentMethod.Card) {
                    vm.disposables.add(
                        vm.getPaymentObservable(config, clientTerminalId).subscribeBy(
                            onError = { Timber.e(it) },
                            onSuccess = { result -> result.onSuccess { vm.livePaymentConfirmation.postValue(it) }.onFailure { Timber.e(it) } }
                        )
                    )
                } else {
                    Timber.e("Payment method is ${config.paymentMethod} expected to be Card")
                }
                // Whatever the payment method, focus returns to the code field and the countdown
                // restarts, so the resend action becomes unfocusable again until it finishes.
                setSelectedActionPosition(0)
                countDownTimer.start()
            }
            LOGIN_ACTION_ID -> {
                // The code is the title written by the picker; without one the click does nothing.
                val code = codeInputAction.title?.toString() ?: return
                val productsToCancel = arguments?.getStringArray("productsToCancel")
                // The view is captured at click time so both async callbacks use it; showSnackbar
                // is skipped if it is null.
                val fragmentView = view
                // Throws unless a payment confirmation has been posted earlier.
                val paymentId = vm.livePaymentConfirmation.value!!.paymentId
                vm.disposables.add(
                    vm.confirmPayment.invoke(ConfirmPayment.Params(paymentId, code)).subscribeBy(
                        onError = {
                            vm.liveErrorNotifier.postValue(it)
                            Timber.e(it)
                            val errorMessage = if (it is VpsApiException) {
                                // Error code 91102 gets the payment_confirmation_error text, other
                                // VPS errors their own message, and any other error an empty
                                // message.
                                if (it.errorCode == 91102) getString(R.string.payment_confirmation_error) else it.errorMessage
                            } else ""
                            fragmentView?.showSnackbar(errorMessage)
                        },
                        onComplete = { vm.onPaymentConfirmed(productsToCancel, fragmentView) }
                    )
                )
            }
            CODE_ITEM_CODE -> {
                // The picker opens prefilled with the current code, or with none when no code was
                // picked yet.
                val currentCode = if (codeInputAction.title != null) codeInputAction.title.toString() else ""
                val dialog = OtpFigurePickerDialog(requireContext())
                dialog.setNewErrorMessage(getString(R.string.not_enough_digits_pincode_5))
                // On submit the listener writes the number into codeInputAction and refreshes
                // position 0.
                dialog.showDialogNumberPicker(currentCode, FigurePickerResultListener(this))
            }
        }
    }

    override fun onPause() {
        // Stops ticks from touching the actions while the screen is paused.
        countDownTimer.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // An unfocusable timer action means the countdown was running when onPause cancelled it,
        // so it restarts from the full expiry instead of resuming. After onFinish the action is
        // focusable and is left as it is.
        if (!timerAction.isFocusable) {
            countDownTimer.cancel()
            countDownTimer.start()
        }
    }

    // Builds the code input, confirm and resend-timer actions of this screen
    class ActionBuilder {

        fun codeInputAction(context: Context?): GuidedAction {
            val builder = SmsCodeInputAction.Builder(context)
            // Not editable in place: digits arrive only through the picker dialog opened on
            // CODE_ITEM_CODE.
            builder.editable(false)
            builder.id(CODE_ITEM_CODE)
            builder.editInputType(InputType.TYPE_CLASS_NUMBER)
            builder.description(R.string.verification_code_hint)
            builder.hint = "00000"
            return builder.build()
        }

        fun loginAction(context: Context?): GuidedAction {
            val builder = GuidedAction.Builder(context)
            builder.id(LOGIN_ACTION_ID)
            builder.title(R.string.confirm_payment_action)
            return builder.build()
        }

        /**
         * Has no title here; OtpCountDownTimer supplies its text on each tick and on finish.
         */
        fun timerAction(context: Context?): GuidedAction {
            val builder = GuidedAction.Builder(context)
            builder.id(TIMER_ACTION_CODE)
            return builder.build()
        }
    }

}
