package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.base.SortType
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodExcluder
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodFilter
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl

/** Pages of a VOD category. */
class HuaweiVodListUseCase(private val vodRepo: HuaweiVodRepoImpl) {

    /** The page that follows [previous] (its offset plus the items it held). */
    fun getVodsInCategory(
        categoryId: String,
        previous: Paginator<Vod>,
        sortType: SortType?,
        filter: VodFilter?,
        excluder: VodExcluder?,
    ): Single<List<Vod>> =
        vodRepo.getVodsInCategory(categoryId, previous.offset + previous.items.size, sortType, filter, excluder)
}
