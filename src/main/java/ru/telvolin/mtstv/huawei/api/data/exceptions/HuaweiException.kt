/*
 * Open exception whose message is the code, a colon and the description.
 */
package ru.telvolin.mtstv.huawei.api.data.exceptions

import ru.elsavo.common_api.AppException

open class HuaweiException(
    @JvmField val code: String = "-1",
    @JvmField val title: String = "",
    @JvmField val description: String? = "Что-то пошло не так",
    request: String? = "request не был передан",
) : AppException(message = "$code: $description"), HuaweiResponse
