package ru.telvolin.mtstv.huawei.api.data.entity.config

/** Payment routes open to the subscriber; every route is closed unless the config opens it. */
data class PaymentConfig(
    val isVpsAllowed: Boolean = false,
    val isAccountAllowed: Boolean = false,
    val isInappAllowed: Boolean = false,
    val isTrialAllowed: Boolean = false,
    /** Text shown instead of the purchase buttons when payments are denied, null when they are not. */
    val paymentDeny: String? = null,
    /** Whether MTS Money pays here; the app sets it from its own setting when the subscriber is saved. */
    var isMtsMoneyEnabled: Boolean = false,
)
