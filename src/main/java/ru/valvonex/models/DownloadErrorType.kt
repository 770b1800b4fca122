/*
 * Lists download failure kinds, each flagged as resumable and network-related or not, with both
 * flags false unless given.
 */
package ru.valvonex.models

enum class DownloadErrorType(
    val canBeResumed: Boolean = false,
    val isNetwork: Boolean = false
) {
    NONE, UNKNOWN,
    NETWORK_ERROR(true, true),
    OUT_OF_FREE_SPACE_ERROR(true),
    GIVE_UP_RETRY_ERROR,
    VIDEO_GET_LOAD_ERROR,
    LICENSE_LOAD_ERROR,
    WIFI_ONLY_ERROR(true, true),
    DESTINATION_FILE_NOT_FOUND,
    MANIFEST_PARSING_ERROR,
    CIPHER_ENCODING_ERROR,
    LOCAL_FILES_NOT_FOUND,
    RESUME_TASK_ERROR;

    fun getToken(): String = name

    /**
     * Returns the same value, UNKNOWN, on every constant.
     */
    val default: DownloadErrorType
        get() = UNKNOWN
}
