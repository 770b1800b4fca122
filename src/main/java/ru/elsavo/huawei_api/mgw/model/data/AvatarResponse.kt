/*
 * Response listing avatars, each holding a single image URL string.
 */
package ru.elsavo.huawei_api.mgw.model.data

data class AvatarResponse(
    val avatars: List<Image>
) {
    data class Image(
        val imageUrl: String
    )
}
