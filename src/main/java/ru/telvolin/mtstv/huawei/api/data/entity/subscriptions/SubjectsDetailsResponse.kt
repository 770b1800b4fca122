package ru.telvolin.mtstv.huawei.api.data.entity.subscriptions

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject

/** Answer to VSP/V3/QuerySubjectDetail and QuerySubjectList: the subjects (categories) asked for. */
open class SubjectsDetailsResponse(
    @SerializedName("subjects") val subjects: List<Subject>? = null,
) : BaseHuaweiResponse()
