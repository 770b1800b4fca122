/*
 * Exposes the user's playbill list filter by reading it directly from personal data versions
 * storage, passing a null value through unchanged.
 */
package ru.elsavo.huawei_api.domain.usecase

import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserPlaybillsListFilterUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.PersonalDataVersionsStorage

class GetUserPlaybillsListFilterUseCaseImpl(
    private val personalDataVersionsStorage: PersonalDataVersionsStorage,
) : GetUserPlaybillsListFilterUseCase {
    override fun getUserPlaybillsListFilter(): String? = personalDataVersionsStorage.getUserPlaybillsListFilter()
}
