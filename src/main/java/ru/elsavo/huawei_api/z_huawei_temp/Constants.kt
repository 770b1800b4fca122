/*
 * Shared constants: an API base URL, network timeouts, a localhost URL, and setting keys with
 * string true/false values.
 */
package ru.elsavo.huawei_api.z_huawei_temp

object Constants {
    const val edsUrl = "http://tv-api.example"
    const val WRITE_TIMEOUT = 60L
    const val READ_TIMEOUT = 60L
    const val CONNECT_TIMEOUT = 15L
    const val INTERNET_CHECK_TIMEOUT = 3L
    const val localhostUrl = "http://localhost"
    const val DEVICE_ID = "{deviceid}"
    /**
     * The template is resolved at compile time, so the key literally ends with the DEVICE_ID
     * placeholder text.
     */
    const val PIN_REQUEST_OPTION = "pin-request-enabled-atv-$DEVICE_ID"
    const val DEFAULT_PIN_REQUEST = "default-pin-request-enabled"
    const val DEFAULT_SETTINGS = "default-settings-enabled"
    const val FALSE = "false"
    const val TRUE = "true"
    const val PROFILE_SELECT_OPTION = "profile-select-enabled-atv-$DEVICE_ID"
    const val DEFAULT_PROFILE_SELECT = "default-profile-select-enabled"

}
