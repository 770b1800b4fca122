/*
 * Wraps the network client's rating calls in RxJava types. A like is sent as a single VOD setting
 * and exposes only completion. A score is sent for one content item, and the response is mapped to
 * the resulting Float.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Completable
import io.reactivex.Single

import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.rating.CreateContentScoreRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.rating.SetContentLikeRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.RatingMapper

class HuaweiRatingRepo(
    val api: HuaweiNetworkClient
) {
    fun setContentLikeForVod(action: SetContentLikeRequest.Action, contentId: String): Completable {
        // ignoreElement drops the response body, but an error from the call still reaches the
        // Completable.
        return api.setContentLike(
            SetContentLikeRequest(
                settings = listOf(
                    SetContentLikeRequest.Setting(
                        action = action,
                        contentID = contentId,
                        contentType = "VOD"
                    )
                )
            )
        ).ignoreElement()
    }


    /**
     * If the mapper returns null, the thrown IllegalStateException becomes the Single's error
     * signal instead of a value.
     */
    fun createContentScore(contentId: String, score: Int): Single<Float> {
        return api.createContentScore(
            request = CreateContentScoreRequest(
                scores = listOf(CreateContentScoreRequest.Score(contentId, score = score))
            )
        ).map { response ->
            RatingMapper.fromNetwork(response) ?: throw IllegalStateException("CreateContentScore: no score returned")
        }
    }
}
