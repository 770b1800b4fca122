/*
 * The four PIN flows: entering, resetting, changing and creating a PIN.
 */
package ru.telvolin.mtstv.common.compose.pincode.model

enum class PinFlowType {
    ENTER_PIN, RESET_PIN, CHANGE_PIN, CREATE_PIN
}
