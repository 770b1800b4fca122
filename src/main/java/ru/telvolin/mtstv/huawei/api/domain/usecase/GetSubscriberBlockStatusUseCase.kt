package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.SubscriberBlockStatusRepository

/** The last known block status of the subscriber; null while none is known. */
class GetSubscriberBlockStatusUseCase(private val repository: SubscriberBlockStatusRepository) {
    operator fun invoke(): String? = repository.getSubscriberBlockStatus()
}
