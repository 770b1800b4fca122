/*
 * Answers whether a rating may appear in lists by passing it straight to the parental control use
 * case.
 */
package ru.elsavo.huawei_api.domain.usecase

import ru.telvolin.epg_domain.usecase.ContentIsAllowedToShowInListsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

class ContentIsAllowedToShowInListsUseCaseImpl(private val pcuc: ParentControlUseCase) : ContentIsAllowedToShowInListsUseCase {
    override fun invoke(rating: Int): Boolean = pcuc.contentIsAllowedToShowInLists(rating)
}
