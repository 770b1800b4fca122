/*
 * Holds URL lists for each playback event; only the error list may be omitted, and it then
 * defaults to empty.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

data class MediaScopeEventUrls(
    val firstPlayOrAdvertising: List<String>,
    val contentEnd: List<String>,
    val heartBeat: List<String>,
    val heartBeatTns: List<String>,
    val pauseEnd: List<String>,
    val error: List<String> = emptyList(),
)
