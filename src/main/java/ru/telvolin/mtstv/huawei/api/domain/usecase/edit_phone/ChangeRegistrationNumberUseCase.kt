package ru.telvolin.mtstv.huawei.api.domain.usecase.edit_phone

/** Moves the account's registration to the new phone number once its SMS code is confirmed. */
interface ChangeRegistrationNumberUseCase
