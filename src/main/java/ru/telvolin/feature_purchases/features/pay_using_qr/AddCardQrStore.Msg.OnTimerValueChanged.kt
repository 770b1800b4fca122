package ru.telvolin.feature_purchases.features.pay_using_qr

import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Msg

/**
 * The reducer copies this into State, so each value overwrites the last.
 */
internal data class OnTimerValueChanged(val remainingSeconds: Int) : Msg
