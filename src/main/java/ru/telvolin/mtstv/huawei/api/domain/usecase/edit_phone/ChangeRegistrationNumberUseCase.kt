package ru.telvolin.mtstv.huawei.api.domain.usecase.edit_phone

/** Moves the account's registration to the new phone number once its SMS code is confirmed. */
interface ChangeRegistrationNumberUseCase {

    /** Sends the SMS [code] for the new number [phone]; answers the HTTP status (2xx: changed). */
    suspend operator fun invoke(code: String, phone: String): Int
}
