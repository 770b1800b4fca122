package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Cable (DVB) set-top box registration of the account (DvbRegisterUseCaseImpl implements it). */
interface DvbRegisterUseCase
