package ru.telvolin.mtstv.common.compose.pincode.model

/**
 * Result of a PIN screen: the entered PIN (with the backend's "00" prefix, empty when cancelled)
 * and whether it was accepted.
 */
fun interface PinCallback {
    suspend operator fun invoke(pin: String, success: Boolean)
}
