/*
 * Label object with no data, so every emission is the same instance.
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

object PinCodeStoreLabelNoInternet : PinCodeStore.Label
