package ru.telvolin.feature_purchases.features.pay_using_qr

import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Label

/**
 * Both fields reach sendScreenClose unchanged; buttonId may be null.
 */
internal data class CloseScreen(val action: String, val buttonId: String? = null) : Label
