package ru.telvolin.mtstv.huawei.api.domain.usecase

/** The id of the current profile. */
interface GetProfileIdUseCase {
    fun getProfileId(): String
}
