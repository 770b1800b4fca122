/*
 * Request body sending a list of subject ids under the JSON key subjectIDs.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions

import com.google.gson.annotations.SerializedName

data class SubjectsDetailsRequest(@SerializedName("subjectIDs") val subjectIds: List<String>)
