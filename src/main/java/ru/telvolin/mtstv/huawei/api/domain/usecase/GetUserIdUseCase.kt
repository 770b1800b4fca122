package ru.telvolin.mtstv.huawei.api.domain.usecase

/** The platform user (subscriber) id. */
interface GetUserIdUseCase {
    fun getUserId(): String
}
