/*
 * Browser details sent in a request body. None of the nine fields has a default, and screen height
 * and width are strings, not numbers.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.requests

data class ProceedRequestBody(
    val browserColorDepth: Int,
    val browserJavaEnabled: Boolean,
    val browserJavascriptEnabled: Boolean,
    val browserLanguage: String,
    val browserScreenHeight: String,
    val browserScreenWidth: String,
    val browserTz: String,
    val challengeWindowSize: String,
    val threeDsRequestorUrl: String
)
