package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.SubjectsDetailsResponse

/** The VSP answer with the subjects asked for, with its return code, description and total. */
class SubjectsDetailsResponseImpl(
    @SerializedName("rtn") val rtn: String? = null,
    @SerializedName("retDesc") val retDesc: String? = null,
    @SerializedName("msgParam") val msgParam: String? = null,
    @SerializedName("total") val total: String? = null,
    subjects: List<Subject>? = null,
) : SubjectsDetailsResponse(subjects)
