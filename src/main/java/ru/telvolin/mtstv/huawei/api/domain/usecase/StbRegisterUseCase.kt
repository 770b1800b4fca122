package ru.telvolin.mtstv.huawei.api.domain.usecase

/** IPTV set-top box registration of the account (IptvRegisterViewModel holds it). */
interface StbRegisterUseCase
