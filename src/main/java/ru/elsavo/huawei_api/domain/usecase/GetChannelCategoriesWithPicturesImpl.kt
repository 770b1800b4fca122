package ru.elsavo.huawei_api.domain.usecase

import io.reactivex.Single
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.usecase.GetChannelCategoriesWithPictures
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toPlayBillCategory

class GetChannelCategoriesWithPicturesImpl(
    private val channelRepo: HuaweiChannelRepo
) : GetChannelCategoriesWithPictures {
    override fun invoke(subjectId: String?): Single<List<PlayBillCategory>> {
        // Only an empty subject id returns an empty list without calling the repository. A null
        // id is still passed to it.
        if (subjectId?.isEmpty() == true) {
            return Single.just(emptyList())
        }
        return channelRepo.getChannelCategoriesWithPictures(subjectId)
            .map { list ->
                list.map { category -> category.toPlayBillCategory() }
            }
    }
}
