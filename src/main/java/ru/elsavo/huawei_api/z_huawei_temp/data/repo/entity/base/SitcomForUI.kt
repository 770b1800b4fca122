/*
 * Pairs a required sitcom number with an optional VOD id.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.base

data class SitcomForUI(
    val vodId: String?,
    val sitcomNO: String
)
