package ru.telvolin.mtstv.huawei.api.domain.usecase

/** The subject (category) id of the ad company's subscription, from the platform config. */
interface GetAdCompanySubjectIdUseCase {
    fun getAdCompanySubjectId(): String
}
