package ru.elsavo.huawei_api.domain.usecase

import ru.telvolin.epg_domain.usecase.GetRatingIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

/** The age rating id the parental control currently allows. */
class GetRatingIdUseCaseImpl(private val pcuc: ParentControlUseCase) : GetRatingIdUseCase {
    override fun invoke(): Int = pcuc.getRatingId()
}
