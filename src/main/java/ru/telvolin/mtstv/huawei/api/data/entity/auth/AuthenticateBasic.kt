package ru.telvolin.mtstv.huawei.api.data.entity.auth

/**
 * common user info
 *
 * @property userID     login
 * @property clientPasswd   password
 * @property lang   language
 * @property deviceID  device ID
 * @property userType
 * @property isSupportWebpImgFormat
 * @property needPosterTypes
 * @property timeZone
 */
data class AuthenticateBasic(
    private val userID: String? = null,
    private val clientPasswd: String? = null,
    private val lang: String? = null,
    private val deviceID: String? = null,
    private val userType: String,
    private val isSupportWebpImgFormat: String? = null,
    private val needPosterTypes: List<String>? = null,
    private val pageTrackerUIType: String? = null,
    private val timeZone: String? = null,
    private val authType : String? = null,
) {
    /**
     * Replaces the generated text: deviceID is left out, and the fields appear in a different
     * order from the constructor.
     */
    override fun toString(): String {
        return "AuthenticateBasic(pageTrackerUIType=$pageTrackerUIType, timeZone=$timeZone, clientPasswd=***, userType=$userType, lang=$lang, needPosterTypes=$needPosterTypes, authType=$authType, isSupportWebpImgFormat=$isSupportWebpImgFormat, userID=$userID)"
    }

}
