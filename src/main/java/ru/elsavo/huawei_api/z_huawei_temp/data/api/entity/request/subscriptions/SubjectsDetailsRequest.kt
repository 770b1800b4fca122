package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions

/**
 * Carries only subject IDs, serialized under the field name subjectIDs.
 */
data class SubjectsDetailsRequest(val subjectIDs: List<String>)
