package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Details of a cast member; the implementation holds the repository they are read from. */
interface GetCastDetailUseCase
