package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Subscriber (account) id of the current session, "" for a guest. */
interface GetSubscriberIdUseCase {
    fun getSubscriberId(): String
}
