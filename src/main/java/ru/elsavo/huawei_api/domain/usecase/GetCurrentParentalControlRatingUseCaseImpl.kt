package ru.elsavo.huawei_api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

/** The parental control rating chosen for the current profile. */
class GetCurrentParentalControlRatingUseCaseImpl(private val pcuc: ParentControlUseCase) {
    operator fun invoke(): ParentControlRating = pcuc.getCurrentParentalControlRating()
}
