package ru.elsavo.huawei_api.dom.interaction.edit_phone

import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.edit_phone.ChangeRegistrationNumberUseCase

/** The phone number change of the account on TVH (the SMS code screen holds it). */
class ChangeRegistrationNumberUseCaseImpl(
    val authRepo: TvHouseAuthRepo,
) : ChangeRegistrationNumberUseCase {

    override suspend fun invoke(code: String, phone: String): Int = authRepo.changeRegistrationNumber(code, phone)
}
