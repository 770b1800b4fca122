package ru.elsavo.huawei_api.domain.usecase

import io.reactivex.Single
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.usecase.GetChannelCategoriesWithPictures
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toPlayBillCategory

class GetChannelCategoriesWithPicturesImpl(
    private val channelRepo: HuaweiChannelRepo
) : GetChannelCategoriesWithPictures {
    override fun invoke(ipForVodImagesScheme: String?): Single<List<PlayBillCategory>> {
        // Only an empty scheme returns an empty list without calling the repository. A null scheme
        // is still passed to it.
        if (ipForVodImagesScheme?.isEmpty() == true) {
            return Single.just(emptyList())
        }
        return channelRepo.getChannelCategoriesWithPictures(ipForVodImagesScheme)
            .map { list ->
                list.map { category -> category.toPlayBillCategory() }
            }
    }
}
