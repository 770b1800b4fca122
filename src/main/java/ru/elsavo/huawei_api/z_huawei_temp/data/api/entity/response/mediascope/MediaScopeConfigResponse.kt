package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.mediascope

/**
 * The audience-measurement config a channel names: how often the heartbeat is sent and the report
 * URLs (with {{PLACEHOLDER}} parameters) of each playback event.
 */
data class MediaScopeConfigResponse(
    val result: Result,
) {
    data class Result(
        val tracking: Tracking,
    )

    data class Tracking(
        val heartBeatPeriod: Int,
        val events: Events,
    )

    data class Events(
        val firstPlayOrAdvertising: List<String> = emptyList(),
        val contentEnd: List<String> = emptyList(),
        val heartBeat: List<String> = emptyList(),
        val heartBeatTns: List<String> = emptyList(),
        val pauseEnd: List<String> = emptyList(),
        val error: List<String> = emptyList(),
    )
}
