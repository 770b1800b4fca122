/*
 * Bridges the suspend MGW actor-frames call into an RxJava Single. It maps each returned frame to
 * a domain ActorFrame, keeping the frame's coordinates as its multipliers. The actor is rebuilt
 * with an absolute image URL built from the stored label base URL.
 */
package ru.elsavo.huawei_api.mgw.data

import io.reactivex.Single
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.rx2.rxSingle
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.domain.model.Actor
import ru.telvolin.mtstv.huawei.api.domain.model.ActorFrame
import ru.telvolin.mtstv.huawei.api.domain.model.ActorFrames
import ru.telvolin.mtstv.huawei.api.utils.ImageUrlUtils

/** Actor frames from MGW; the actors' photo paths are made absolute against the label base URL. */
class ActorFramesRepositoryImpl(
    private val networkClient: MgwNetworkClient,
    private val localStorage: HuaweiLocalStorage,
) : ActorFramesRepository {

    /**
     * rxSingle starts the coroutine on each subscription; with an empty context it runs on the
     * default dispatcher, and a thrown network error becomes onError.
     */
    override fun getActorFrames(gid: String, timestamp: Double): Single<ActorFrames> =
        rxSingle(EmptyCoroutineContext) {
            val response = networkClient.getActorFrames(gid, timestamp)
            // The base URL is read from storage for each frame, as it is at mapping time.
            ActorFrames(
                frames = response.frames.map { frame ->
                    ActorFrame(
                        actor = Actor(
                            id = frame.actor.id,
                            gid = frame.actor.gid,
                            name = frame.actor.name,
                            imageUrl = ImageUrlUtils.buildImageUrl(localStorage.baseUrlForLabel, frame.actor.rawImageUrl),
                        ),
                        coordinatesMultipliers = frame.coordinates,
                    )
                }
            )
        }
}
