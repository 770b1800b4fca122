/*
 * Turns a stream of internet-availability values into debounced toasts on the activity.
 * observeInternetCheck feeds each value through sendInternetCheckerEvent into
 * internetNotificationStateFlow, and observeInternetNotificationStateFlow debounces that flow and
 * passes the values to showInternetConnectionToast. notShowInternetNotification is shared between
 * these two steps so that a connection which is available from the start does not produce a
 * "restored" toast. All coroutines run in the activity's lifecycleScope.
 */
package ru.telvolin.feature_navigation.controller

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import atv.version.mts.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.core.view_utils.ext.ToastModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.DispatcherIo
import timber.log.Timber

class InternetCheckerController(
    @SuppressLint("StaticFieldLeak")
    private val activity: BaseCiceroneActivity,
    private val internetCheckerUseCase: InternetCheckerUseCase,
    private val internetDebounceTimeoutOnStart: Long,
    private val internetDebounceTimeout: Long,
) {
    private val dispatcherIo: DispatcherIo by inject()
    /**
     * Null until the first event arrives, true only when the first event reported access, and
     * false after any toast decision.
     */
    private var notShowInternetNotification: Boolean? = null
    val internetNotificationStateFlow = MutableStateFlow<Boolean?>(null)
    val internetRestoredFlow = MutableSharedFlow<Unit>()
    private val noInternetToast: ToastModel by lazy(LazyThreadSafetyMode.NONE) {
        ToastModel(
            activity.getString(R.string.internet_connection_lost_message),
            isImportant = true,
        )
    }
    private val internetRestoreToast by lazy(LazyThreadSafetyMode.NONE) {
        ToastModel(activity.getString(R.string.internet_connection_restored_message))
    }

    fun internetCheck() {
        activity.lifecycleScope.launch {
            // The check runs on the IO dispatcher, and a failure is only logged; its result
            // reaches this class only through whatever flow is passed to observeInternetCheck.
            withContext(dispatcherIo) {
                runCatching { internetCheckerUseCase.check(null).await() }.onFailure {
                    Timber.e(it)
                }
            }
        }
    }

    fun observeInternetCheck(internetAccessFlow: Flow<Boolean?>) {
        // A null value makes !! throw, and an upstream error is handled the same way: catch sends
        // one false event, after which collection ends.
        internetAccessFlow
            .onEach { sendInternetCheckerEvent(it!!) }
            .catch { sendInternetCheckerEvent(false) }
            .launchIn(activity.lifecycleScope)
    }

    fun observeInternetNotificationStateFlow() {
        // If no event arrives within internetDebounceTimeoutOnStart, the initial null is shown as
        // "no internet". Being a StateFlow, repeated equal values do not restart the timer.
        internetNotificationStateFlow
            .debounce { if (it == null) internetDebounceTimeoutOnStart else internetDebounceTimeout }
            .onEach(::showInternetConnectionToast)
            .launchIn(activity.lifecycleScope)
    }

    private fun showInternetConnectionToast(isInternetAccessible: Boolean?) {
        activity.apply {
            lifecycleScope.launch {
                if (isInternetAccessible != true) {
                    if (getCurrentToast() != noInternetToast) {
                        withResumed { addToastAndShow(noInternetToast) }
                    }
                } else if (notShowInternetNotification != true && getCurrentToast() != internetRestoreToast) {
                    internetRestoredFlow.emit(Unit)
                    withResumed { addToastAndShow(internetRestoreToast) }
                }
                // Example: first event true → flag true → this branch is skipped and the flag
                // becomes false. A later false then true shows both toasts.
                notShowInternetNotification = false
            }
        }
    }

    fun sendInternetCheckerEvent(isAccessible: Boolean) {
        // An accessible first state suppresses the "connection restored" toast
        if (internetNotificationStateFlow.value == null && isAccessible && notShowInternetNotification == null) {
            notShowInternetNotification = true
        }
        internetNotificationStateFlow.value = isAccessible
    }
}
