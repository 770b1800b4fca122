package ru.telvolin.feature_purchases.features.pay_using_qr

import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Intent

/**
 * action and optional buttonId match the fields CloseScreen carries into close analytics.
 */
internal data class CloseClicked(val action: String, val buttonId: String? = null) : Intent
