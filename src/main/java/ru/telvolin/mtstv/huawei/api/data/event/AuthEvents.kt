package ru.telvolin.mtstv.huawei.api.data.event

/** EventBus event: the TV house gateway refused the session for the request to [url]. */
class TvhAuthErrorEvent(val url: String)
