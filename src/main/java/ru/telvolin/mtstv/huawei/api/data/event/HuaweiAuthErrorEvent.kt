package ru.telvolin.mtstv.huawei.api.data.event

/** Posted on the EventBus when the platform rejects the session; [retCode] is its result code. */
data class HuaweiAuthErrorEvent(val retCode: String)
