package ru.telvolin.feature_purchases.features.pay_using_qr

import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Msg

/**
 * The reducer stores link in qrLink, replacing any earlier link.
 */
internal data class OnQrLinkUpdated(val link: String) : Msg
