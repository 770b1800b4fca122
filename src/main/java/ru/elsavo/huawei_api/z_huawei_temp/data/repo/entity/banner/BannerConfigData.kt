/*
 * Plain value holder for one banner; only the trailer id may be null.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.banner

data class BannerConfigData(
    val imageUrl: String,
    val link: String,
    val ratingId: String,
    val trailerVodId: String?
)
