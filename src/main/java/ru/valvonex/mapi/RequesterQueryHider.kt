/*
 * Returns copies of request URLs, query strings and JSON text in which sensitive values are
 * replaced by five asterisks and bulky fragments are shortened. getSecureParams masks the
 * parameters listed in mEndPoints for any matching endpoint, then shortens rocket payloads for one
 * host, and finally masks session on every call. The other public methods each apply one of these
 * steps. All matching is done with regular expressions, so a query value is masked only up to the
 * next & or the end of the input.
 */
package ru.valvonex.mapi

import kotlin.text.Regex

public object RequesterQueryHider {
    private const val SECURITY_STUB = "*****"
    private const val SESSION = "session"

    /**
     * Lazy matching stops at the first closing bracket, so nested content is cut short:
     * "user":{"a":{"b":1}} becomes ..} and leaves the outer brace behind.
     */
    private val SHRINK_ROCKET_MSG = Regex("\"ab_tests\":\\[.*?\\]|\"device\":\\{.*?\\}|\"user\":\\{.*?\\}")

    /**
     * Needs a trailing &, so a fields parameter at the very end is kept: a=1&fields=x,y&b=2
     * becomes a=1&b=2.
     */
    private val SHRINK_FIELDS = Regex("&fields=.*?&")

    private val mEndPoints: HashMap<String, Array<String>> =
        hashMapOf("https://api.video.example/mobileapi/user/login/video/v5/" to arrayOf("password"))

    @JvmStatic
    public fun getSecureParams(mapiUrl: String, queryString: String): String {
        var newQueryParamsString = queryString
        // Endpoints are matched by substring, so a URL that extends a listed key also has its
        // listed parameters masked.
        for ((key, value) in this.mEndPoints) {
            if (mapiUrl.contains(key as CharSequence)) {
                val length = value.size
                for (i in 0 until length) {
                    newQueryParamsString = replaceParam(newQueryParamsString, value[i])
                }
            }
        }
        if (mapiUrl.contains("https://rocket.video.example/" as CharSequence)) {
            newQueryParamsString = SHRINK_ROCKET_MSG.replace(newQueryParamsString, "..")
        }
        return replaceParam(newQueryParamsString, "session")
    }

    @JvmStatic
    public fun getSecureJsonString(jsonString: String?): String? {
        // Null input returns null. Otherwise "session":"abc" becomes "session":"*****".
        return if (jsonString != null) getJsonParamRegex("session").replace(jsonString, "\$1*****") else null
    }

    @JvmStatic
    public fun getSecureUrl(mapiUrl: String): String {
        // Masks session first, then removes the fields segment.
        return SHRINK_FIELDS.replace(replaceParam(mapiUrl, "session"), "&")
    }

    private fun replaceParam(newQueryParamsString: String, queryParamName: String): String {
        return getQueryParamRegex(queryParamName).replace(newQueryParamsString, "\$1*****")
    }

    private fun getJsonParamRegex(queryParamName: String): Regex {
        // The name goes into the pattern unescaped, so it must not contain regex metacharacters.
        return Regex("(\"$queryParamName\":\")(.+?(?=\"))")
    }

    private fun getQueryParamRegex(queryParamName: String): Regex {
        // Nothing anchors the name, so user_session=abc is masked too. For example,
        // session=abc&x=1 becomes session=*****&x=1.
        return Regex("($queryParamName=)(.+?(?=&|$))")
    }

    @JvmStatic
    public fun shrinkRocket(data: String): String {
        return SHRINK_ROCKET_MSG.replace(data, "..")
    }

    @JvmStatic
    public fun shrink(url: String): String {
        return SHRINK_FIELDS.replace(url, "&")
    }
}
