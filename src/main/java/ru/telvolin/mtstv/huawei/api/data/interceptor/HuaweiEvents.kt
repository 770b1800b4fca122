package ru.telvolin.mtstv.huawei.api.data.interceptor

import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiException

/** EventBus: login refused because the account reached its device limit. */
class DevicesLimitEvent(val authLimit: DeviceLimitEntity)

/** EventBus: a backend error the current screen should show. */
class HuaweiExceptionEvent(val huaweiException: HuaweiException)

/** EventBus: screens that handle errors themselves switch the global error screens off and on. */
class EventBusErrorHandlingEvent(val ignoreErrorHandling: Boolean)
