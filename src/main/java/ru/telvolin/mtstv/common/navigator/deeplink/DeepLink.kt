package ru.telvolin.mtstv.common.navigator.deeplink

/**
 * Pairs a matcher string with its DeepLinkType; needsId is true unless set to false.
 */
data class DeepLink(
    val matcher: String,
    val deepLinkType: DeepLinkType,
    val needsId: Boolean = true
)
