package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Satellite (DVB-S) set-top box registration of the account (DvbsRegisterViewModel holds it). */
interface DvbSRegisterUseCase
