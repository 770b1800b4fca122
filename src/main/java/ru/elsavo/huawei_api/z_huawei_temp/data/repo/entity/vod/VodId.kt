/*
 * Wraps a VOD content id and detects or strips its code-generated marker.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.vod

// Обёртка для id контента Vod
data class VodId(
    private val id: String,
) {
    fun isCodeGeneratedId() = id.contains(CODE_GENERATED_ID_PREFIX)

    /**
     * Removes every occurrence of the marker, so "codegeneratedid_42" becomes "42".
     */
    fun getIdWithoutPrefix() = id.replace(CODE_GENERATED_ID_PREFIX, "")

    companion object {
        const val CODE_GENERATED_ID_PREFIX = "codegeneratedid_"
    }
}
