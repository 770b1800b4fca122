/*
 * Holds the reply to a play-VOD request: its authorization and request results, the play URL, and
 * optional bookmark, extension fields and active play sessions.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod

import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult
import ru.telvolin.mtstv.huawei.api.data.entity.base.AuthorizeResult
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class PlayVodResponse(
    val authorizeResult: AuthorizeResult,
    val bookmark: Int?,
    val extensionFields: List<NamedParameter>?,
    val playSessions: List<PlaySession>?,
    val playURL: String,
    val result: RequestResult
) {
    /**
     * One session entry, pairing a session key with a device and profile ID.
     */
    data class PlaySession(
        val deviceID: String,
        val profileID: String,
        val sessionKey: String,
    )
}
