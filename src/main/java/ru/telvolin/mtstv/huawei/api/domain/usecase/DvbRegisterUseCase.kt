package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Registers this box to the DVB subscriber the user logged in as. */
interface DvbRegisterUseCase {
    fun register(onSuccess: () -> Unit, onError: (Throwable) -> Unit)
}
