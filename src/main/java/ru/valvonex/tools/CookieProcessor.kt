/*
 * Keeps one stored cookie string for a single host and moves it between responses, preferences and
 * outgoing requests. processCookies passes response cookies to acceptCookie, which saves the first
 * whose name matches. loadCookies copies the saved string from PreferencesManager into a
 * CookieStore. getCookies and applyCookie return it as OkHttp Cookie objects or as a raw Cookie
 * header. Until loadCookies or an accepted cookie sets mCookieString, getCookies returns an empty
 * list and applyCookie adds nothing.
 */
package ru.valvonex.tools

import android.text.TextUtils
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URL
import java.util.Locale
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.Request

open class CookieProcessor(
    private val mHostname: String, private val mPreferencesKey: String,
    private val mCookieName: String
) {
    /**
     * This holds "name=value" text and is set only by loadCookies and acceptCookie.
     */
    private var mCookieString: String? = null

    fun getCookies(url: HttpUrl?): List<Cookie> {
        val cookies = ArrayList<Cookie>()
        if (!mCookieString.isNullOrEmpty() && hostMatches(url, mHostname)) {
            val builder = Cookie.Builder()
            // Every parsed cookie is rebuilt with this processor's host, path "/" and the secure
            // flag, whatever the stored text says. The one Builder is reused, and each build()
            // gives a separate Cookie.
            for (cookie in HttpCookie.parse(mCookieString!!)) {
                cookies.add(builder.domain(mHostname)
                    .name(cookie.name)
                    .value(cookie.value)
                    .path("/")
                    .secure().build()
                )
            }
        }
        return cookies
    }

    fun processCookies(url: URL?, cookies: Iterable<Cookie>) {
        if (hostMatches(url, mHostname)) {
            for (cookie in cookies) {
                // Processing stops at the first accepted cookie, so later matching cookies in the
                // same response are ignored.
                if (acceptCookie(cookie.name, cookie.value)) {
                    return
                }
            }
        }
    }

    fun applyCookie(builder: Request.Builder, url: HttpUrl?) {
        val cookieString = mCookieString
        if (hostMatches(url, mHostname) && cookieString != null) {
            builder.addHeader(PARAM_COOKIE, cookieString)
        }
    }

    fun loadCookies(store: CookieStore) {
        mCookieString = PreferencesManager.getInst().get(mPreferencesKey, null as String?)
        if (!mCookieString.isNullOrEmpty()) {
            try {
                val cookieUri = URI(mHostname)
                for (cookie in HttpCookie.parse(mCookieString!!)) {
                    // Each cookie is forced to this host, path "/" and version 0 before it is
                    // stored. A parse or URI failure is only printed, and cookies already added
                    // stay in the store.
                    cookie.domain = mHostname
                    cookie.path = "/"
                    cookie.version = 0
                    store.add(cookieUri, cookie)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun acceptCookie(name: String, value: String): Boolean {
        // For example, "CID=abc" is accepted by a processor for "cid" and saved as "CID=abc",
        // while value "0" or an empty value is refused. Preferences are written only when the text
        // changes, but a repeat still returns true.
        if (!TextUtils.isEmpty(value) && "0" != value && mCookieName.equals(name, ignoreCase = true)) {
            val cookie = "$name=$value"
            if (cookie != mCookieString) {
                PreferencesManager.getInst().put(mPreferencesKey, cookie)
                mCookieString = cookie
            }
            return true
        }
        return false
    }

    open class AdriverCookieProcessor : CookieProcessor(HOSTNAME_AD_ADRIVER_RU, PREF_CID_COOKIE, COOKIE_NAME_CID) {
        companion object {
            private const val HOSTNAME_AD_ADRIVER_RU = "ad.adriver.ru"
            private const val COOKIE_NAME_CID = "cid"

            @JvmStatic
            fun isAdriver(url: String?): Boolean {
                return hostMatches(url, HOSTNAMES_AD_ADRIVER_RU)
            }

            private val HOSTNAMES_AD_ADRIVER_RU = arrayOf(HOSTNAME_AD_ADRIVER_RU, "http://$HOSTNAME_AD_ADRIVER_RU",
                "https://$HOSTNAME_AD_ADRIVER_RU")
        }
    }

    open class AdfoxCookieProcessor : CookieProcessor(HOSTNAME_ADS_ADFOX_RU, PREF_ADFOX_COOKIE, COOKIE_NAME_LUID) {
        companion object {
            private const val HOSTNAME_ADS_ADFOX_RU = "ads.adfox.ru"
            private const val COOKIE_NAME_LUID = "luid1"
        }
    }

    companion object {
        const val PARAM_COOKIE = "Cookie"
        const val PREF_CID_COOKIE = "cid_cookie"
        const val PREF_ADFOX_COOKIE = "adfox_cookie"

        private fun hostMatches(host: String?, hostnames: Array<String>): Boolean {
            if (TextUtils.isEmpty(host)) return false
            val checkHost = host!!.trim().lowercase(Locale.getDefault())
            for (hostname in hostnames) {
                if (checkHost.startsWith(hostname)) {
                    return checkHost.length == hostname.length || checkHost[hostname.length] == '/'
                }
            }
            return false
        }

        private fun hostMatches(url: URL?, hostname: String?): Boolean {
            return ((url != null) && (hostname != null) && hostname.equals(url.host, ignoreCase = true))
        }

        private fun hostMatches(httpUrl: HttpUrl?, hostname: String?): Boolean {
            return ((httpUrl != null) && (hostname != null) && hostname.equals(httpUrl.host, ignoreCase = true))
        }
    }
}
