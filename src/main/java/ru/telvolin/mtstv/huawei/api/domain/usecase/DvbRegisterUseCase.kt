package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Registers this box to the DVB subscriber the user logged in as (DvbRegisterUseCaseImpl implements it). */
interface DvbRegisterUseCase {
    /** Registers the box to the subscriber's account and phone; [onSuccess] or [onError] follows on the main thread. */
    fun register(onSuccess: () -> Unit, onError: (Throwable) -> Unit)
}
