/*
 * Passes message then code to AppException, and both default to empty strings.
 */
package ru.elsavo.common_api.throwable

import ru.elsavo.common_api.AppException

class NotWebSSOAuthException(
    errorCode: String = "",
    errorMessage: String = "",
) : AppException(errorMessage, errorCode) {

    companion object
}
