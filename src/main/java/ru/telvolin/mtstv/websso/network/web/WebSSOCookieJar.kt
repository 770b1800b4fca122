/*
 * Keeps OkHttp cookies in memory: response cookies replace stored ones with the same name, domain
 * and path, and requests get the stored cookies that match their URL.
 */
package ru.telvolin.mtstv.websso.network.web

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.Collections

class WebSSOCookieJar : CookieJar {

    val cookies: MutableList<Cookie> = Collections.synchronizedList(mutableListOf<Cookie>())

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        cookies.filter { it.matches(url) } //Отдаём сохранённые куки, подходящие под url

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        //Убираем уже сохранённые совпадающие куки перед добавлением новых
        this.cookies.removeIf { old ->
            cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path }
        }
        // Added after the removal, so a re-sent cookie replaces its old entry instead of sitting
        // beside it.
        this.cookies.addAll(cookies)
    }
}
