/*
 * Builds the body of an authentication step request.
 */
package ru.telvolin.mtstv.websso.network.models

/**
 * Gson skips the fields left null when it serializes by default.
 */
data class WebSSORequest(
    val authId: String,
    val stage: String? = null,
    val infoText: List<String>? = null,
    val callbacks: List<Callback>? = null
)
