/*
 * Bridges OkHttp cookie handling to the shared SingleCookieStore: cookies for each request are
 * loaded from it and response cookies are passed back to it.
 */
package ru.valvonex.mapi.okhttp

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

import ru.valvonex.tools.SingleCookieStore

class OkHttpCookieJar : CookieJar {
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return SingleCookieStore.getInstance().getCookies(url)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        SingleCookieStore.getInstance().processCookies(url.toUrl(), cookies)
    }
}
