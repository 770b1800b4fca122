package ru.telvolin.mtstv.huawei.api.domain.usecase

/**
 * The playbill list filter the platform sent with the last heartbeat; null while none is known
 * (then program lists are fetched without it).
 */
interface GetUserPlaybillsListFilterUseCase {
    fun getUserPlaybillsListFilter(): String?
}
