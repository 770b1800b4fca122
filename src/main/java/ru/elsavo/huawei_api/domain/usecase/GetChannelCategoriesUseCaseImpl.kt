/*
 * Loads subject details for the given ids from the channel repository and maps each item to a
 * PlayBillCategory, keeping the repository's order.
 */
package ru.elsavo.huawei_api.domain.usecase

import ru.telvolin.epg_domain.usecase.GetChannelCategoriesUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toPlayBillCategory

class GetChannelCategoriesUseCaseImpl(
    private val channelRepo: HuaweiChannelRepo
) : GetChannelCategoriesUseCase {
    override operator fun invoke(subjectIDs: ArrayList<String>) =
        channelRepo.getSubjectDetails(subjectIDs)
            .map { list -> list.map { it.toPlayBillCategory() }}
}
