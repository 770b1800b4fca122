package ru.elsavo.common_api

/**
 * Error shown to the user; [message] is its text or an error code, [causeCode] the backend's
 * error code when there is one.
 */
open class AppException(
    message: String? = null,
    val causeCode: String? = null,
) : Exception(message)
