package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.rating

import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse

/** Answer to VSP/V3/CreateContentScore: the contents' new average scores, in the order rated. */
class CreateContentScoreResponse(
    val newScores: List<Float>? = null,
) : BaseHuaweiResponse()
