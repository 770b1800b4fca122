package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.exceptions

/**
 * An error answer of the payments backend, read from its JSON body: [code] of the error, a text
 * for the user and one for the log. MoneyErrorInterceptor throws it from the HTTP call, so it is an
 * IOException: OkHttp hands those to the caller (any other throwable also ends the process).
 */
class MoneyException(
    val code: String? = null,
    val userMessage: String? = null,
    val developerMessage: String? = null,
) : java.io.IOException() {
    override val message: String
        get() = userMessage ?: developerMessage ?: "MTS.PAYMENT ERROR: ${code.orEmpty()}"
}
