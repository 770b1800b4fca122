/*
 * Turns the states and labels of a PinCodeStore into screen data for the PIN screens, exposing
 * them as two StateFlows that the UI collects. The constructor seeds the screen state with the
 * passed UiPinState, then starts a binder on the main dispatcher. From then on, every store state
 * goes through acceptState, which picks a layout by flow type and step index, and every store
 * label goes through acceptLabel, which becomes a one-off command. User actions enter through
 * accept and reach the screen only as new store states. onCleared stops the binder and disposes
 * the store.
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import atv.version.mts.R
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okio.formatPhoneNumberWithoutBracket
import ru.telvolin.mtstv.common.compose.pincode.model.LabelCommand
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.compose.pincode.model.UiPinState
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.DispatcherMain

/**
 * The param value does double duty: it is the first screen state shown, and its title and
 * bottomDescription are reused later as fallback texts.
 */
internal class PinCodeViewModel(
    private val resourcesDelegate: ResourcesDelegate,
    context: Context,
    dispatcherMain: DispatcherMain,
    private val store: PinCodeStore,
    param: UiPinState,
) : ViewModel() {

    /**
     * Seeded with param so collectors have a value before the store emits anything; the first
     * store state then replaces it.
     */
    private val mutableState = MutableStateFlow(param)
    val state: StateFlow<UiPinState> = mutableState.asStateFlow()
    /**
     * StateFlow only emits a value that differs by equals from the current one and keeps just the
     * latest, so a command equal to the previous one produces no new emission, and a slow
     * collector may skip intermediate commands.
     */
    private val mutableLabel = MutableStateFlow<LabelCommand?>(null)
    val label: StateFlow<LabelCommand?> = mutableLabel.asStateFlow()
    /**
     * Captures the fallback title and description from param once, since store states carry no
     * texts of their own.
     */
    private val mapper = UiStateMapper(context.resources, param.title, param.bottomDescription)
    /**
     * Property initialisers run in declaration order, so mutableState, mutableLabel and mapper,
     * which the callbacks use, already exist when start is called here.
     */
    private val binder = bind(dispatcherMain.dispatcher) {
        store.states bindTo ::acceptState
        store.labels bindTo ::acceptLabel
    }.also { it.start() }

    /**
     * Each branch builds a fresh UiPinState, so any field a branch does not pass takes
     * UiPinState's default rather than keeping the previous screen value. The inner conditions
     * repeat the outer flow-type check, which means only activeState actually selects the branch.
     */
    private fun acceptState(state: PinCodeStore.State) {
        // RESET_PIN, CHANGE_PIN and CREATE_PIN get step-by-step layouts, and every other flow type
        // falls to the single layout at the end.
        mutableState.value = when (state.pinFlowType) {
            PinFlowType.RESET_PIN -> {
                when {
                    // Step 0 of a reset is entering the SMS code. Example: with 30 remaining
                    // seconds the button is disabled and reset_pin_button_sub is shown; at 0 the
                    // button is enabled and the description is 0, the null resource id.
                    state.pinFlowType == PinFlowType.RESET_PIN &&
                        state.activeState == 0 -> {
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = mapper.resources.getString(R.string.reset_pin_title),
                            isError = state.isError,
                            isTextError = state.isTextError,
                            isValid = state.isValid,
                            maxCount = 6,
                            enteredCount = state.enteredCount,
                            phone = state.phone.formatPhoneNumberWithoutBracket(),
                            subTitle = if (state.isTextError) {
                                R.string.reset_pin_subtitle_error
                            } else {
                                R.string.reset_pin_subtitle
                            },
                            mainButtonText = R.string.reset_pin_button_again,
                            mainButtonEnabled = state.mainButtonDisabledRemainingSeconds == 0,
                            mainButtonDescription = if (state.mainButtonDisabledRemainingSeconds > 0) {
                                R.string.reset_pin_button_sub
                            } else {
                                0
                            },
                            remainingSeconds = state.mainButtonDisabledRemainingSeconds,
                            mainButtonSub = if (state.isLimitSms) {
                                R.string.reset_pin_limit_sms_desc
                            } else {
                                R.string.reset_pin_button_description
                            },
                            isMainButtonDescriptionError = state.isLimitSms,
                            stateList = listOf(
                                R.string.reset_pin_stage_send_code,
                                R.string.reset_pin_stage_new_pin,
                                R.string.reset_pin_stage_repeat_pin,
                            ),
                            activeState = state.activeState,
                        )
                    }

                    // The new-PIN step passes only title, count and stages, so error and valid
                    // flags reset to defaults when entering it.
                    state.pinFlowType == PinFlowType.RESET_PIN &&
                        state.activeState == 1 -> {
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = mapper.resources.getString(R.string.reset_pin_new_pin_title),
                            enteredCount = state.enteredCount,
                            stateList = listOf(
                                R.string.reset_pin_stage_send_code,
                                R.string.reset_pin_stage_new_pin,
                                R.string.reset_pin_stage_repeat_pin,
                            ),
                            activeState = state.activeState,
                        )
                    }

                    state.pinFlowType == PinFlowType.RESET_PIN &&
                        state.activeState == 2 -> {
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = when {
                                state.isValid -> {
                                    mapper.resources.getString(R.string.reset_pin_match)
                                }

                                state.isTextError -> {
                                    mapper.resources.getString(R.string.reset_pin_not_match)
                                }

                                else -> {
                                    mapper.resources.getString(R.string.reset_pin_repeat_pin_title)
                                }
                            },
                            isError = state.isError,
                            isTextError = state.isTextError,
                            isValid = state.isValid,
                            enteredCount = state.enteredCount,
                            upTitle = R.string.reset_pin_new_pin_title,
                            stateList = listOf(
                                R.string.reset_pin_stage_send_code,
                                R.string.reset_pin_stage_new_pin,
                                R.string.reset_pin_stage_repeat_pin,
                            ),
                            activeState = state.activeState,
                        )
                    }

                    else -> {
                        // Reached for any step outside 0 to 2, for example 3, and shows only the
                        // title captured from param.
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = mapper.title,
                        )
                    }
                }
            }

            PinFlowType.CHANGE_PIN -> {
                when {
                    state.pinFlowType == PinFlowType.CHANGE_PIN &&
                        state.activeState == 0 -> {
                        // Step 0 of a change verifies the current PIN; a wrong entry switches the
                        // title via isTextError, and the forgotten-PIN button is offered here
                        // only.
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = if (state.isTextError) {
                                mapper.resources.getString(R.string.check_pin_title_incorrect)
                            } else {
                                mapper.resources.getString(R.string.create_pin)
                            },
                            isError = state.isError,
                            isTextError = state.isTextError,
                            isValid = state.isValid,
                            enteredCount = state.enteredCount,
                            mainButtonText = R.string.check_pin_forgotten,
                            stateList = listOf(
                                R.string.reset_pin_stage_by_pin,
                                R.string.reset_pin_stage_new_pin,
                                R.string.reset_pin_stage_repeat_pin,
                            ),
                            activeState = state.activeState,
                        )
                    }

                    // As in the reset flow, error flags are dropped on entering the new-PIN step.
                    state.pinFlowType == PinFlowType.CHANGE_PIN &&
                        state.activeState == 1 -> {
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = mapper.resources.getString(R.string.create_pin_new),
                            enteredCount = state.enteredCount,
                            stateList = listOf(
                                R.string.reset_pin_stage_by_pin,
                                R.string.reset_pin_stage_new_pin,
                                R.string.reset_pin_stage_repeat_pin,
                            ),
                            activeState = state.activeState,
                        )
                    }

                    state.pinFlowType == PinFlowType.CHANGE_PIN &&
                        state.activeState == 2 -> {
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = when {
                                state.isValid -> {
                                    mapper.resources.getString(R.string.reset_pin_match)
                                }

                                state.isTextError -> {
                                    mapper.resources.getString(R.string.reset_pin_not_match)
                                }

                                else -> {
                                    mapper.resources.getString(R.string.create_pin_new_repeat)
                                }
                            },
                            isError = state.isError,
                            isTextError = state.isTextError,
                            isValid = state.isValid,
                            enteredCount = state.enteredCount,
                            upTitle = R.string.create_pin_new,
                            stateList = listOf(
                                R.string.reset_pin_stage_by_pin,
                                R.string.reset_pin_stage_new_pin,
                                R.string.reset_pin_stage_repeat_pin,
                            ),
                            activeState = state.activeState,
                        )
                    }

                    else -> {
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = mapper.title,
                        )
                    }
                }
            }

            PinFlowType.CREATE_PIN -> {
                when {
                    state.pinFlowType == PinFlowType.CREATE_PIN &&
                        state.activeState == 0 -> {
                        // Creating a PIN has no verification step, so the list has two stages and
                        // valid steps are 0 and 1.
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = mapper.resources.getString(R.string.reset_pin_new_pin_title),
                            enteredCount = state.enteredCount,
                            stateList = listOf(
                                R.string.reset_pin_stage_new_pin,
                                R.string.reset_pin_stage_repeat_pin,
                            ),
                            activeState = state.activeState,
                        )
                    }

                    state.pinFlowType == PinFlowType.CREATE_PIN &&
                        state.activeState == 1 -> {
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = when {
                                state.isValid -> {
                                    mapper.resources.getString(R.string.reset_pin_match)
                                }

                                state.isTextError -> {
                                    mapper.resources.getString(R.string.reset_pin_not_match)
                                }

                                else -> {
                                    mapper.resources.getString(R.string.reset_pin_repeat_pin_title)
                                }
                            },
                            isError = state.isError,
                            isTextError = state.isTextError,
                            isValid = state.isValid,
                            enteredCount = state.enteredCount,
                            showLoading = state.loading,
                            upTitle = R.string.reset_pin_new_pin_title,
                            stateList = listOf(
                                R.string.reset_pin_stage_new_pin,
                                R.string.reset_pin_stage_repeat_pin,
                            ),
                            activeState = state.activeState,
                        )
                    }

                    else -> {
                        // Any activeState other than 0 or 1 lands here.
                        UiPinState(
                            pinFlowType = state.pinFlowType,
                            title = mapper.title,
                        )
                    }
                }
            }

            else -> {
                // Other flow types use a single layout: the error subtitle string replaces the
                // title when isTextError is set, and the bottom description comes from param.
                UiPinState(
                    pinFlowType = state.pinFlowType,
                    title = if (state.isTextError) {
                        mapper.resources.getString(R.string.reset_pin_subtitle_error)
                    } else {
                        mapper.title
                    },
                    isError = state.isError,
                    isTextError = state.isTextError,
                    isValid = state.isValid,
                    enteredCount = state.enteredCount,
                    showLoading = state.loading,
                    mainButtonText = R.string.check_pin_forgotten,
                    bottomDescription = mapper.description,
                )
            }
        }
    }

    /**
     * Object labels are matched by equality, and Exit by type because it carries data that is
     * copied into the command. Any other label leaves mutableLabel unchanged.
     */
    private fun acceptLabel(label: PinCodeStore.Label) {
        if (label == PinCodeStore.Label.SmsLimit) {
            mutableLabel.value = LabelCommand.Toast(
                messageResId = R.string.reset_pin_limit_sms,
                isLimitCount = true,
            )
        } else if (label == PinCodeStore.Label.NoInternet) {
            mutableLabel.value = LabelCommand.Toast(messageResId = R.string.reset_pin_internet_error)
        } else if (label is PinCodeStore.Label.Exit) {
            mutableLabel.value = LabelCommand.Exit(
                success = label.success,
                code = label.code,
                forced = label.forced,
            )
        } else if (label == PinCodeStore.Label.Success) {
            mutableLabel.value = LabelCommand.SuccessPinChange
        }
    }

    /**
     * Returns whatever store.accept returns; the effect of the intent reaches the UI only through
     * a later acceptState call.
     */
    fun accept(intent: PinCodeStore.Intent) = store.accept(intent)

    /**
     * Holds data only; the mapping itself lives in acceptState.
     */
    private class UiStateMapper(val resources: Resources, val title: String, val description: String?)

    override fun onCleared() {
        // The binder is stopped before the store is disposed, so collection of the store's flows
        // ends first.
        binder.stop()
        store.dispose()
    }
}
