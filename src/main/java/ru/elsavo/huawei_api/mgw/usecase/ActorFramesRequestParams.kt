package ru.elsavo.huawei_api.mgw.usecase

/** The title ([gid]) and the playback moment in seconds whose recognised actors are asked for. */
data class ActorFramesRequestParams(val gid: String, val timestamp: Double)
