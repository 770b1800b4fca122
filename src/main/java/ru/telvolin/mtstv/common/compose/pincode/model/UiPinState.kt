/*
 * Immutable data for a PIN screen: flow type and title, entry progress, error and loading flags,
 * main-button settings, and a list of states with an active one.
 */
package ru.telvolin.mtstv.common.compose.pincode.model

data class UiPinState(
    val pinFlowType: PinFlowType,
    val title: String,
    val subTitle: Int = 0,
    val upTitle: Int = 0,
    val phone: String = "",
    val isError: Boolean = false,
    val isTextError: Boolean = false,
    val isValid: Boolean = false,
    val maxCount: Int = 4,
    val enteredCount: Int = 0,
    val showLoading: Boolean = false,
    val mainButtonText: Int = 0,
    val mainButtonEnabled: Boolean = true,
    val mainButtonSub: Int = 0,
    val remainingSeconds: Int = 0,
    val mainButtonDescription: Int = 0,
    val isMainButtonDescriptionError: Boolean = false,
    val bottomDescription: String? = null,
    val stateList: List<Int> = emptyList(),
    val activeState: Int = 0
)
