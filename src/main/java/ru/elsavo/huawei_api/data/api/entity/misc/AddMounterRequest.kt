/*
 * Holds the orgCode and personnelNumber pair sent when adding a mounter.
 */
package ru.elsavo.huawei_api.data.api.entity.misc

data class AddMounterRequest(
    val orgCode: String,
    val personnelNumber: String
)
