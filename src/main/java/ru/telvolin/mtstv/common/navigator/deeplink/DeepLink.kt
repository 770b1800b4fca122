/*
 * Pairs a matcher string with its DeepLinkType; needsId defaults to true.
 */
package ru.telvolin.mtstv.common.navigator.deeplink

internal data class DeepLink(
    val matcher: String,
    val deepLinkType: DeepLinkType,
    val needsId: Boolean = true
)
