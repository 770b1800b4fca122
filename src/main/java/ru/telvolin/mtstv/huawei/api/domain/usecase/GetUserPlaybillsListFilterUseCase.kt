package ru.telvolin.mtstv.huawei.api.domain.usecase

/** The user's programme filter of the TV guide; null when the user has none. */
interface GetUserPlaybillsListFilterUseCase {
    fun getUserPlaybillsListFilter(): String?
}
