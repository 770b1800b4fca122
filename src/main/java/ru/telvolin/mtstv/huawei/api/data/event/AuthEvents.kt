package ru.telvolin.mtstv.huawei.api.data.event

/** EventBus event: the login to the IPTV platform succeeded. */
class AuthSuccessEvent

/** EventBus event: the IPTV platform dropped the session with [retCode]; the app went back to the guest login. */
class HuaweiAuthErrorEvent(val retCode: String)

/** EventBus event: the TV house gateway refused the session for the request to [url]. */
class TvhAuthErrorEvent(val url: String)
