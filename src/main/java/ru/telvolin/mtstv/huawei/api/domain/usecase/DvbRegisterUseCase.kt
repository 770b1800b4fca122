package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Registers this box to the DVB subscriber the user logged in as (DvbRegisterUseCaseImpl implements it). */
interface DvbRegisterUseCase
