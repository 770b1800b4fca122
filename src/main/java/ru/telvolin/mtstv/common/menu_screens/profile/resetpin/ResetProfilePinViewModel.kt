package ru.telvolin.mtstv.common.menu_screens.profile.resetpin

import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalytics
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.CheckCodeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.GetSmsCodeForPinReset
import ru.elsavo.common_api.dom.ResetPinUseCase
import ru.elsavo.common_api.utils.countDownTimerFlow
import timber.log.Timber
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class ResetProfilePinViewModel(
    private val getSmsCodeForPinReset: GetSmsCodeForPinReset,
    private val checkCodeUseCase: CheckCodeUseCase,
    private val resetPinUseCase: ResetPinUseCase,
    private val profilesUseCase: HuaweiProfilesUseCase,
    private val profileAnalytics: ProfileAnalytics,
) : RxViewModel() {

    /**
     * A StateFlow drops a value equal to the current one, so a stage is emitted only when it
     * changes.
     */
    internal val _stage = MutableStateFlow(ResetStage.INIT)
    val stage = _stage.asSharedFlow()
    /**
     * Holds a string resource id, and 0 means no error. An equal id set twice in a row would not
     * be emitted again.
     */
    private val _error = MutableStateFlow(0)
    val error = _error.asSharedFlow()

    var pincode = ""

    private var timerJob: Job? = null

    /**
     * Always sets SENT_TIMEOUT, even when no timer was running. This includes the call from
     * onCleared.
     */
    fun endTimer() {
        timerJob?.cancel(CancellationException())
        timerJob = null
        _stage.value = ResetStage.SENT_TIMEOUT
    }

    override fun onCleared() {
        super.onCleared()
        endTimer()
    }

    fun checkPin(pin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The pin is sent with a "00" prefix, so "1234" goes as "001234".
            resetPinUseCase("00$pin").onSuccess { onResult(true) }.onFailure {
                Timber.e(it)
                onResult(false)
            }
        }
    }

    fun getCode(uiUpdate: (Int) -> Unit) {
        viewModelScope.launch {
            // A failed request counts the same as false and shows the SMS limit error.
            val isSms = getSmsCodeForPinReset(Unit)
            if (isSms.getOrDefault(false)) {
                // Clears the old timer first. Otherwise startTimer would see a job and skip the
                // new countdown. Stage passes briefly through SENT_TIMEOUT.
                endTimer()
                _stage.value = ResetStage.SENT
                startTimer(uiUpdate)
            } else {
                Timber.d("post error")
                // Reset first so that the same message is emitted again
                _error.value = 0
                _error.value = R.string.reset_pin_limit_sms
                analyticService.sendPopupShow(popupName = "pin_change_limit")
            }
        }
    }

    /** Asks for the reset SMS: the stage becomes SENT, or the SMS limit error is shown. */
    suspend fun sendCode() {
        if (getSmsCodeForPinReset(Unit).getOrDefault(false)) {
            endTimer()
            _stage.value = ResetStage.SENT
        } else {
            postError(R.string.reset_pin_limit_sms)
            analyticService.sendPopupShow(popupName = "pin_change_limit")
        }
    }

    /** After a sent code, counts down to the resend offer; when it runs out the stage is SENT_TIMEOUT. */
    fun countDownToReSend() {
        if (_stage.value == ResetStage.SENT) startTimer { secondsLeft -> if (secondsLeft == 0) endTimer() }
    }

    /**
     * One entry of the reset dialogs for [stage]: the SMS code is checked and [onResult] gets null
     * or the error; the new pin is kept for its repeat, and a matching repeat resets the pin.
     */
    suspend fun validateCode(value: String, stage: ResetStage, onResult: (Any?) -> Unit) {
        when (stage) {
            ResetStage.DIALOG_CODE -> onResult(checkCodeUseCase(value).exceptionOrNull())
            ResetStage.DIALOG_SET_PIN -> {
                pincode = value
                _stage.value = ResetStage.DIALOG_REPEAT_PIN
            }
            ResetStage.DIALOG_REPEAT_PIN -> if (value == pincode) {
                checkPin(value) { isReset -> if (isReset) success() else postError(R.string.reset_pin_dialog_toast_invalid_pin) }
            } else {
                postError(R.string.reset_pin_dialog_toast_invalid_pin)
            }
            else -> Unit
        }
    }

    fun success() {
        _stage.value = ResetStage.SUCCESS
    }

    private fun postError(textResId: Int) {
        // Reset first so that the same message is emitted again
        _error.value = 0
        _error.value = textResId
    }

    private fun startTimer(uiUpdate: (Int) -> Unit) {
        // Allows at most one countdown at a time.
        if (timerJob == null) {
            timerJob = countDownTimerFlow(SMS_RESEND_SECONDS, 1000)
                .transformWhile { emit(it); it > 0 }
                .onEach { uiUpdate(it.toInt()) }
                .launchIn(viewModelScope)
        }
    }

    private companion object {
        const val SMS_RESEND_SECONDS = 60L
    }
}
