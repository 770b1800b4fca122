package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.exceptions

/**
 * An error answer of the payments backend, read from its JSON body: [code] of the error, a text
 * for the user and one for the log.
 */
class MoneyException(
    val code: String? = null,
    val userMessage: String? = null,
    val developerMessage: String? = null,
) : RuntimeException() {
    override val message: String
        get() = userMessage ?: developerMessage ?: "MTS.PAYMENT ERROR: ${code.orEmpty()}"
}
