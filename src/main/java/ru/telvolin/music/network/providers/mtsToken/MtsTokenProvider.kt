/*
 * Declares how callers read, validate, renew, or obtain from an authorization code an access
 * token.
 */
package ru.telvolin.music.network.providers.mtsToken

import io.reactivex.Single

interface MtsTokenProvider {

    fun getMtsToken(): Single<String>

    fun getMtsTokenWithIntrospect(): Single<String>

    suspend fun receiveToken(code: String)

    fun requestNewMtsToken(): Single<String>
}
