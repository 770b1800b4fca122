package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod

/** Answer to VSP/V3/GetVODDetail; [vod] is absent when the id is unknown. */
class VodDetailResponse(
    @SerializedName("VODDetail") val vod: Vod? = null,
) : BaseHuaweiResponse()
