package ru.telvolin.mtstv.huawei.api.data.exceptions

/** Outcome of checking a backend result block: a success or one of the [HuaweiException]s. */
interface HuaweiResponse

class HuaweiSuccessResponse : HuaweiResponse

/** An error the app handles silently (no error screen). */
class HuaweiHiddenException(code: String, message: String, request: String? = null) :
    HuaweiException(code = code, description = message, request = request)

/** The session is gone; the app logs in again. */
class HuaweiNoAuthException(code: String, message: String, request: String? = null) :
    HuaweiException(code = code, description = message, request = request)

/** A server-side failure shown to the user as an error screen. */
class HuaweiServerException(code: String, message: String, request: String? = null) :
    HuaweiException(code = code, description = message, request = request)

/** An error with the user-facing title and text taken from the local error catalogue. */
class HuaweiTranslatedException(code: String, title: String, description: String) :
    HuaweiException(code = code, title = title, description = description)
