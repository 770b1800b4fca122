package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.SubscriberBlockStatusRepository

/** Whether the subscriber's account is blocked. */
class GetSubscriberBlockStatusUseCase(
    private val repository: SubscriberBlockStatusRepository,
) : NoArgBaseCoroutineUseCase<Boolean>() {
    override suspend fun run(): Boolean = repository.isSubscriberBlocked()
}
