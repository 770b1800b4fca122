/*
 * Favourite kinds, each carrying a type string equal to its enum name.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.pages

enum class FavouriteType(val type: String) {
    CHANNEL("CHANNEL"),
    VOD("VOD")
}
