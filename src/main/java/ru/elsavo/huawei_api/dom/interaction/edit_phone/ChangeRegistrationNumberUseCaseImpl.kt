package ru.elsavo.huawei_api.dom.interaction.edit_phone

import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.edit_phone.ChangeRegistrationNumberUseCase

/**
 * The phone number change of the account on TVH (the SMS code screen holds it). The contract
 * declares no calls yet, so this keeps only the TVH account it works on.
 */
class ChangeRegistrationNumberUseCaseImpl(
    val authRepo: TvHouseAuthRepo,
) : ChangeRegistrationNumberUseCase
