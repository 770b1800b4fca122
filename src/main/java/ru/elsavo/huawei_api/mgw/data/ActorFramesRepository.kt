package ru.elsavo.huawei_api.mgw.data

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.domain.model.ActorFrames

/** Actors recognised on the frames of a title. */
interface ActorFramesRepository {
    /** The actors on the frame of [gid] at [timestamp] seconds. */
    fun getActorFrames(gid: String, timestamp: Double): Single<ActorFrames>
}
