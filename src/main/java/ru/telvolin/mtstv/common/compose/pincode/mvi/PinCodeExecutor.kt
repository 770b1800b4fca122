/*
 * Drives the PIN-code screen's state machine: it turns key presses and navigation intents into
 * store messages, labels and analytics events for the enter, reset, change and create PIN flows.
 * Each flow is split into numbered steps kept in the store's activeState, while the typed digits,
 * the first entry of a confirm pair and the mismatch count live in private fields of this
 * executor. Network checks run in coroutines on the executor scope and report back through
 * SuccessPin, step changes or Exit labels. A stack of flow types lets back navigation return to
 * the flow that opened the current one.
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import java.util.LinkedList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupCloseEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupShowEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PinScrollEventBuilder
import ru.telvolin.mtstv.analytics.feature.profile.PinCreateSuccessEventBuilder
import ru.telvolin.mtstv.analytics.feature.profile.PinResetSuccessEventBuilder
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalytics
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalyticsImpl
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.CheckCodeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.GetSmsCodeForPinReset
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.dom.ResetPinUseCase
import ru.elsavo.common_api.utils.countDownTimerFlow
import timber.log.Timber

/**
 * Main-thread executor whose SupervisorJob keeps one failed launch from cancelling sibling
 * coroutines, such as the resend timer, and whose CoroutineExceptionHandler logs any uncaught
 * exception instead of rethrowing it.
 */
class PinCodeExecutor(
    private val parentControlUseCase: ParentControlUseCase,
    private val analyticService: AnalyticService,
    private val checkCodeUseCase: CheckCodeUseCase,
    private val resetPinUseCase: ResetPinUseCase,
    private val profileAnalytics: ProfileAnalytics,
    private val resourcesDelegate: ResourcesDelegate,
    private val getSmsCodeForPinReset: GetSmsCodeForPinReset,
    private val profilesUseCase: HuaweiProfilesUseCase,
    dispatcherMain: CoroutineDispatcher = Dispatchers.Main
) : CoroutineExecutor<PinCodeStore.Intent, PinCodeStore.Action, PinCodeStore.State, PinCodeStore.Msg, PinCodeStore.Label>(
    dispatcherMain + CoroutineExceptionHandler { _, e -> Timber.e(e) } + SupervisorJob()
) {
    // Running SMS resend countdown; null means none is active, which startTimer checks before
    // starting one.
    private var timerJob: Job? = null

    // Stack of visited flow types with the current flow last; BackFlow pops it and NextFlow,
    // InitFlow and a successful non-retry SMS request push onto it.
    private val backRoute = LinkedList<PinFlowType>()
    // First entry of a two-entry PIN step, compared against the confirmation entry in the next
    // step.
    private var previousCode = ""
    // Digits typed in the current step, without the "00" prefix that is added before sending a PIN
    // to the use cases.
    private var currentCode = ""
    // Counts confirmation mismatches in the reset and change flows; Undo steps back a level once
    // it reaches 2.
    private var timesEntered = 0

    override fun executeAction(action: PinCodeStore.Action) {
        when (action) {
            is PinCodeStore.Action.InitFlow -> {
                // Pushed before dispatch so that a later BackFlow pops this flow and falls back to
                // whatever is below it.
                backRoute.add(action.pinFlowType)
                dispatch(
                    PinCodeStore.Msg.NewFlow(
                        action.pinFlowType,
                        if (action.pinFlowType == PinFlowType.RESET_PIN) profilesUseCase.getUserPhone() else ""
                    )
                )
                when (action.pinFlowType) {
                    PinFlowType.ENTER_PIN -> {
                        sendPopupShow("pin_enter")
                    }

                    PinFlowType.RESET_PIN -> {
                        analyticService.onScreenOpened(mapOf("screen" to "/profile/pin/reset"))
                        // isRetry is true because the flow is already RESET_PIN and was just
                        // pushed; a failure here is reported as an SMS limit rather than a
                        // connectivity problem.
                        getSmsCode(isRetry = true)
                    }

                    PinFlowType.CHANGE_PIN -> {
                        sendPopupShow("pin_change")
                    }

                    else -> Unit
                }
            }
        }
    }

    override fun executeIntent(intent: PinCodeStore.Intent) {
        // Snapshot of the store state taken once, so every branch below reads the same step and
        // flow even if messages are dispatched meanwhile.
        val state = state()
        val loadingOrError = (state.loading || state.isError)
        when (intent) {
            is PinCodeStore.Intent.SendCode -> {
                // Key presses are ignored while a request is pending or an error is shown; Undo
                // clears the error.
                if (loadingOrError) return
                val pinFlowType = state.pinFlowType
                // The SMS code in step 0 of the reset flow has 6 digits; every PIN entry has 4.
                val sizeStandard = if (pinFlowType == PinFlowType.RESET_PIN && state.activeState == 0) 6 else 4
                // Keeps extra presses from growing the code past the required length once it is
                // full.
                if (currentCode.length >= sizeStandard) return
                currentCode += intent.digit
                val currentSize = currentCode.length
                val length = currentSize == sizeStandard
                if (state.pinFlowType != PinFlowType.RESET_PIN) {
                    analyticService.maybeSendEvent(
                        analyticService.getEventBuilder(
                            "pin_button_scroll",
                            PinScrollEventBuilder(currentSize.toString())
                        )
                    )
                }
                dispatch(PinCodeStore.Msg.ChangeChars(currentSize))
                // Built before the length check but only used once the code is complete, e.g.
                // typing 1,2,3,4 gives "001234".
                val newPin = "00$currentCode"
                if (!length) return
                when (pinFlowType) {
                    PinFlowType.ENTER_PIN -> {
                        // Shows the spinner only if no other message changes the state within a
                        // second.
                        loading()
                        scope.launch {
                            val result = parentControlUseCase.checkPin(newPin)
                            result.exceptionOrNull()?.let { Timber.e(it) }
                            val success = result.isSuccess
                            dispatch(PinCodeStore.Msg.SuccessPin(isSuccess = success))
                            if (success) {
                                sendPinPopupClose(text = "Правильный пин", idPopup = "pin_right")
                                // Leaves currentCode intact so the Exit label carries the prefixed
                                // PIN the user entered.
                                exitSuccess()
                            } else {
                                sendPinPopupClose(
                                    text = "Неправильный пин", idPopup = "pin_wrong"
                                )
                                // Clears the typed digits so the next attempt starts empty; the
                                // error state from SuccessPin blocks input until Undo.
                                currentCode = ""
                                return@launch
                            }
                        }
                    }

                    PinFlowType.RESET_PIN -> {
                        when (state.activeState) {
                            0 -> {
                                loading()
                                // the SMS code is checked without the pin prefix
                                val code = currentCode
                                scope.launch {
                                    val result = checkCodeUseCase(code)
                                    result.exceptionOrNull()?.let { Timber.e(it) }
                                    val success = result.isSuccess
                                    dispatch(PinCodeStore.Msg.SuccessPin(isSuccess = success))
                                    if (success) {
                                        sendResetPopupClose(text = "sms_correct", idPopup = "sms_correct")
                                        // Waits, clears the digits and moves to step 1, where the
                                        // new PIN is entered for the first time.
                                        stateDelay(1)
                                    } else {
                                        currentCode = ""
                                    }
                                }
                                return
                            }

                            1 -> {
                                // Step 1 only records the first entry of the new PIN and asks for
                                // it again in step 2.
                                previousCode = currentCode
                                currentCode = ""
                                dispatch(PinCodeStore.Msg.ChangeActiveState(2))
                                return
                            }

                            2 -> {
                                // Both entries match, so the prefixed new PIN is sent to the reset
                                // use case.
                                if (currentCode == previousCode) {
                                    loading()
                                    scope.launch {
                                        // getOrThrow turns a failed result into an exception
                                        // inside runCatching, so both failure forms end up in a
                                        // single Result.
                                        val result = runCatching { resetPinUseCase(newPin).getOrThrow() }
                                        result.exceptionOrNull()?.let { Timber.e(it) }
                                        val success = result.isSuccess
                                        dispatch(PinCodeStore.Msg.SuccessPin(isSuccess = success))
                                        if (!success) return@launch
                                        // This cast needs ProfileAnalyticsImpl. Any other
                                        // implementation throws here; the handler logs it, and the
                                        // coroutine ends before Success and Exit.
                                        val analytics = profileAnalytics as ProfileAnalyticsImpl
                                        analytics.maybeSendEvent(
                                            analytics.getEventBuilder(
                                                "user_profile_change",
                                                PinResetSuccessEventBuilder()
                                            )
                                        )
                                        publish(PinCodeStore.Label.Success)
                                        exitSuccess()
                                    }
                                    return
                                } else {
                                    currentCode = ""
                                    // Two mismatches in a row make Undo go back to step 1 instead
                                    // of only clearing the error.
                                    timesEntered++
                                    dispatch(PinCodeStore.Msg.SuccessPin(isSuccess = false))
                                    return
                                }
                            }
                        }
                    }

                    PinFlowType.CHANGE_PIN -> {
                        when (state.activeState) {
                            0 -> {
                                loading()
                                scope.launch {
                                    val result = parentControlUseCase.checkPin(newPin)
                                    result.exceptionOrNull()?.let { Timber.e(it) }
                                    val success = result.isSuccess
                                    dispatch(PinCodeStore.Msg.SuccessPin(isSuccess = success))
                                    if (!success) {
                                        sendChangePopupClose(
                                            text = "Неправильный пин", idPopup = "pin_wrong"
                                        )
                                        currentCode = ""
                                        return@launch
                                    }
                                    // The verified old PIN is stored so that step 2 can read it
                                    // back through getCurrentSavedPin.
                                    parentControlUseCase.savePin(newPin)
                                    sendChangePopupClose(text = "Правильный пин", idPopup = "pin_right")
                                    // Moves to step 1, where the new PIN is entered the first
                                    // time.
                                    stateDelay(1)
                                }
                                return
                            }

                            1 -> {
                                previousCode = currentCode
                                currentCode = ""
                                dispatch(PinCodeStore.Msg.ChangeActiveState(2))
                                return
                            }

                            2 -> {
                                if (currentCode == previousCode) {
                                    loading()
                                    scope.launch {
                                        // If no saved PIN can be read, the coroutine ends without
                                        // dispatching a result; only the delayed Loading message
                                        // may still arrive.
                                        val savedPin = parentControlUseCase.getCurrentSavedPin().getOrNull() ?: return@launch
                                        val success = changePin(oldPin = savedPin, newPin = newPin)
                                        dispatch(PinCodeStore.Msg.SuccessPin(isSuccess = success))
                                        if (!success) return@launch
                                        publish(PinCodeStore.Label.Success)
                                        exitSuccess()
                                    }
                                    return
                                } else {
                                    currentCode = ""
                                    timesEntered++
                                    dispatch(PinCodeStore.Msg.SuccessPin(isSuccess = false))
                                    return
                                }
                            }
                        }
                    }

                    // Creation has no verification step: step 0 takes the first entry and step 1
                    // the confirmation.
                    PinFlowType.CREATE_PIN -> {
                        when (state.activeState) {
                            0 -> {
                                previousCode = currentCode
                                currentCode = ""
                                dispatch(PinCodeStore.Msg.ChangeActiveState(1))
                                return
                            }

                            1 -> {
                                if (currentCode == previousCode) {
                                    loading()
                                    scope.launch {
                                        // This cast needs ResourcesDelegateImpl to read the brand
                                        // config's session values; any other implementation throws
                                        // here and the handler only logs it.
                                        val resource = resourcesDelegate as ResourcesDelegateImpl
                                        val oldPin = resource.appBrandConfig.sessionValuesMap["Auth_pin_default_pin"] as? String
                                        // A missing or blank configured value falls back to
                                        // DEFAULT_PIN as the PIN being replaced.
                                        val pin = if (oldPin.isNullOrBlank()) DEFAULT_PIN else oldPin
                                        val success = changePin(oldPin = pin, newPin = newPin)
                                        dispatch(PinCodeStore.Msg.SuccessPin(isSuccess = success))
                                        if (!success) return@launch
                                        val analytics = profileAnalytics as ProfileAnalyticsImpl
                                        analytics.maybeSendEvent(
                                            analytics.getEventBuilder(
                                                "user_profile_change",
                                                PinCreateSuccessEventBuilder()
                                            )
                                        )
                                        exitSuccess()
                                    }
                                    return
                                } else {
                                    currentCode = ""
                                    // Unlike the reset and change flows, a mismatch here does not
                                    // increment timesEntered, so Undo only clears the error.
                                    dispatch(PinCodeStore.Msg.SuccessPin(isSuccess = false))
                                    return
                                }
                            }
                        }
                    }

                    else -> Unit
                }
            }

            is PinCodeStore.Intent.Delete -> {
                if (loadingOrError) return
                // dropLast on an empty string returns an empty string, so Delete on an empty code
                // simply re-sends a count of 0.
                runCatching {
                    currentCode = currentCode.dropLast(1)
                }
                dispatch(PinCodeStore.Msg.ChangeChars(currentCode.length))
            }

            is PinCodeStore.Intent.Refresh -> dispatch(PinCodeStore.Msg.Loading)

            is PinCodeStore.Intent.Undo -> {
                // Example: after two mismatched confirmations at step 2, Undo resets the counter
                // and shows step 1; otherwise it only clears the error state.
                if (timesEntered >= 2 && state.activeState > 0) {
                    timesEntered = 0
                    dispatch(PinCodeStore.Msg.ChangeActiveState(state.activeState - 1))
                } else dispatch(PinCodeStore.Msg.ResetError)
            }

            is PinCodeStore.Intent.ForgotPin -> {
                if (loadingOrError) return
                when (state.pinFlowType) {
                    PinFlowType.ENTER_PIN -> {
                        sendPinPopupClose(text = "Забыли пин", idPopup = "pin_forget")
                    }

                    PinFlowType.CHANGE_PIN -> {
                        sendChangePopupClose(text = "Забыли пин", idPopup = "pin_forget")
                    }
                    else -> Unit
                }
                // Reads state() afresh; outside the reset flow isRetry is false, so a successful
                // request pushes RESET_PIN and switches to it.
                getSmsCode(isRetry = state().pinFlowType == PinFlowType.RESET_PIN)
            }

            is PinCodeStore.Intent.BackFlow -> {
                // Clearing the typed digits first means neither exiting nor stepping back keeps a
                // partial entry.
                currentCode = ""
                when (state.pinFlowType) {
                    PinFlowType.ENTER_PIN -> {
                        sendPinPopupClose(text = "Закрыть", idPopup = "cancel")
                    }

                    PinFlowType.RESET_PIN -> {
                        sendResetPopupClose(text = "Отмена", idPopup = "cancel")
                    }

                    PinFlowType.CHANGE_PIN -> {
                        sendChangePopupClose(text = "Закрыть", idPopup = "cancel")
                    }
                    else -> Unit
                }
                // A forced exit skips the back stack entirely and closes the screen with success
                // false.
                if (intent.exit) {
                    publish(PinCodeStore.Label.Exit(success = false, forced = true))
                    return
                }
                // At the first step, back leaves the whole flow: the current type is popped and
                // the previous one restored with its phone number.
                if (state.activeState <= 0) {
                    backRoute.pollLast()
                    val type =
                        backRoute.peekLast() ?: return publish(PinCodeStore.Label.Exit(success = false, forced = true))
                    dispatch(
                        PinCodeStore.Msg.NewFlow(
                            type,
                            if (type == PinFlowType.RESET_PIN) profilesUseCase.getUserPhone() else ""
                        )
                    )
                } else dispatch(PinCodeStore.Msg.ChangeActiveState(state.activeState - 1))
            }

            is PinCodeStore.Intent.NextFlow -> {
                // NextFlow pushes without popping, so BackFlow from the new flow returns to this
                // one.
                backRoute.add(intent.pinFlowType)
                dispatch(
                    PinCodeStore.Msg.NewFlow(
                        intent.pinFlowType,
                        if (intent.pinFlowType == PinFlowType.RESET_PIN) profilesUseCase.getUserPhone() else ""
                    )
                )
            }
        }
    }

    // Requests an SMS code for PIN reset; a failed request counts as false through getOrDefault,
    // and isRetry decides both whether to switch flows and how failure is reported.
    private fun getSmsCode(isRetry: Boolean) {
        scope.launch {
            sendPopupShow("pin_sms_enter")
            val success = getSmsCodeForPinReset(Unit).getOrDefault(false)
            if (success) {
                // Cancelling and nulling the old countdown lets startTimer begin a full new
                // countdown for the fresh code.
                timerJob?.cancel(CancellationException())
                timerJob = null
                if (!isRetry) {
                    // The first request from another flow moves the screen into RESET_PIN with an
                    // empty code.
                    backRoute.add(PinFlowType.RESET_PIN)
                    dispatch(PinCodeStore.Msg.NewFlow(PinFlowType.RESET_PIN, profilesUseCase.getUserPhone()))
                    currentCode = ""
                }
                startTimer()
            } else {
                // A repeated request from within the reset flow is treated as hitting the SMS
                // limit, while a failure from another flow is reported as no internet.
                if (isRetry) {
                    dispatch(PinCodeStore.Msg.SmsLimit)
                    publish(PinCodeStore.Label.SmsLimit)
                } else {
                    publish(PinCodeStore.Label.NoInternet)
                }
                sendPopupShow("pin_change_limit")
            }
        }
    }

    // Starts the resend countdown only when none is running, so repeated calls never run two
    // timers.
    private fun startTimer() {
        if (timerJob == null) {
            timerJob = countDownTimerFlow(SMS_RESEND_SECONDS, 1000)
                .transformWhile { emit(it); it > 0 }
                .onEach { seconds -> dispatch(PinCodeStore.Msg.Timer(seconds.toInt())) }
                .launchIn(scope)
        }
    }

    // Waits a second, then publishes a successful Exit with PIN_KEY prepended to the current
    // digits, e.g. "00" + "1234" gives "001234".
    private suspend fun exitSuccess() {
        delay(1000)
        publish(PinCodeStore.Label.Exit(success = true, code = PIN_KEY + currentCode))
    }

    // Waits a second, clears the typed digits and switches to the given step, so the SuccessPin
    // result stays visible briefly.
    private suspend fun stateDelay(state: Int) {
        delay(1000)
        currentCode = ""
        dispatch(PinCodeStore.Msg.ChangeActiveState(state))
    }

    private fun loading() {
        scope.launch {
            // take the state before delay, to be sure that different messages should not affect the state.
            val state = state()
            delay(1000)
            if (state == state()) {
                dispatch(PinCodeStore.Msg.Loading)
            }
        }
    }

    private suspend fun changePin(oldPin: String, newPin: String): Boolean {
        // An unchanged PIN counts as success without a network call, e.g. creating 0000 over the
        // default "000000" gives the same prefixed value.
        if (oldPin == newPin) return true
        // await suspends on the Rx result; runCatching turns its error into a failed Result, which
        // is logged and reported as false.
        val result = runCatching { parentControlUseCase.changePassword(oldPin, newPin).await() }
        result.exceptionOrNull()?.let { Timber.e(it) }
        return result.isSuccess
    }

    private companion object {
        /**
         * Prefix added to the 4-digit PIN before it reaches the use cases and the Exit label.
         */
        const val PIN_KEY = "00"
        /**
         * Already in prefixed 6-character form, matching how newPin is compared in changePin.
         */
        const val DEFAULT_PIN = "000000"
        const val SMS_RESEND_SECONDS = 60L
    }

    private fun sendPopupShow(popupName: String) {
        analyticService.maybeSendEvent(PopupShowEventBuilder(popupName = popupName))
    }

    // Common close-event sender; the three wrappers below fix popupName per flow and pass the
    // button text and action id.
    private fun sendPopupClose(popupName: String, text: String, idPopup: String) {
        analyticService.maybeSendEvent(
            PopupCloseEventBuilder(popupAction = idPopup, popupName = popupName, buttonText = text)
        )
    }

    private fun sendChangePopupClose(text: String, idPopup: String) = sendPopupClose("pin_change", text, idPopup)

    private fun sendPinPopupClose(text: String, idPopup: String) = sendPopupClose("pin_enter", text, idPopup)

    private fun sendResetPopupClose(text: String, idPopup: String) = sendPopupClose("pin_sms_enter", text, idPopup)
}
