package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

/** Films and series of the platform. */
interface HuaweiVodRepo {
    /** Details of a film, series, season or episode; [categoryId] narrows the lookup when known. */
    fun getVodDetails(vodId: String, categoryId: String?): Single<VodDetails>

    /** Films and seasons the subscriber has bought. */
    fun getPurchasedVods(): Single<List<VodItem>>
}
