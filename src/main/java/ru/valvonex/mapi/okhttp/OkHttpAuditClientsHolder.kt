/*
 * Builds two OkHttp clients from the shared provider, both storing cookies through
 * OkHttpCookieJar. auditClient never follows redirects, and auditClientWithRedirect, derived from
 * it by newBuilder, follows both plain and SSL redirects.
 */
package ru.valvonex.mapi.okhttp

import okhttp3.OkHttpClient

import ru.valvonex.tools.OkHttpHolder

object OkHttpAuditClientsHolder {
    @JvmStatic
    val auditClient: OkHttpClient
    @JvmStatic
    val auditClientWithRedirect: OkHttpClient

    init {
        var builder = OkHttpHolder.sProvider.provideBuilder()
        builder.cookieJar(OkHttpCookieJar())
        builder.followRedirects(false)
        builder.followSslRedirects(false)
        auditClient = builder.build()
        builder = auditClient.newBuilder()
        builder.followRedirects(true)
        builder.followSslRedirects(true)
        auditClientWithRedirect = builder.build()
    }
}
