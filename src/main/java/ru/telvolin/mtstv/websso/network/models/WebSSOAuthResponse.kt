/*
 * Carries the result of an authentication call.
 */
package ru.telvolin.mtstv.websso.network.models

/**
 * Every field is nullable, and the JSON keys must match the property names.
 */
data class WebSSOAuthResponse (
    val tokenId: String?,
    val successUrl: String?,
    val realm: String?
)
