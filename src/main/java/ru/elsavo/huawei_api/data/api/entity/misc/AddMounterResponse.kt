/*
 * Holds the request's orgCode and personnelNumber together with a subscriberId and a created
 * value.
 */
package ru.elsavo.huawei_api.data.api.entity.misc

data class AddMounterResponse(
    val subscriberId: Long,
    val orgCode: String,
    val personnelNumber: String,
    val created: String
)
