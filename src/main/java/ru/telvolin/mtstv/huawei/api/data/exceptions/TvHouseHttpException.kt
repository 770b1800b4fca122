/*
 * HTTP failure data, passing diagnosticMessage and errorCode on to AppException as message and
 * causeCode.
 */
package ru.telvolin.mtstv.huawei.api.data.exceptions

import ru.elsavo.common_api.AppException

data class TvHouseHttpException(
    val responseCode: Int? = null,
    val errorCode: String = "",
    val diagnosticMessage: String? = "",
) : AppException(message = diagnosticMessage, causeCode = errorCode)
