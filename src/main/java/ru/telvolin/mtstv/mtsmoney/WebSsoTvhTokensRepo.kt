package ru.telvolin.mtstv.mtsmoney

import io.reactivex.Single

/** The WebSSO tokens the TV backend issues for the signed-in account, and its own token. */
interface WebSsoTvhTokensRepo {

    fun getSessionCookie(): Single<String>

    fun getWebSSOAccessToken(): Single<String>

    fun getWebSSOIdToken(): Single<String>

    fun getTvhToken(): String
}
