package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod

/** Answer to VSP/V3/QueryVODListBySubject: one page of the subject's VODs and their total. */
class VodBySubjectResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("VODs") val items: List<Vod> = emptyList(),
) : BaseHuaweiResponse()
