/*
 * Resolves a trailer playback URL for a TrailerData item by branching on its content provider. run
 * is the suspend entry point called through BaseCoroutineUseCase. Each branch either awaits an Rx
 * source from the Huawei repository or use case, or answers straight from the params.
 */
package ru.telvolin.feature_content_screen_impl.domain

import kotlinx.coroutines.rx2.await

import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.TrailerData
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase

class GetTrailerUrlUseCase(
    private val huaweiVodRepo: HuaweiVodRepoImpl,
    private val huaweiPlayVodUseCase: HuaweiPlayVodUseCase,
) : BaseCoroutineUseCase<TrailerData, String?>() {

    override suspend fun run(params: TrailerData): String? {
        // The when has no else branch, so every provider needs its own case here; a null result
        // means no trailer URL is available.
        return when (params.contentProvider) {
            ContentMeta.ContentProvider.Mts, ContentMeta.ContentProvider.Kion -> {
                val authPlayVod = huaweiVodRepo.authPlayVod(params.mediaId, params.vodId, 0)
                authPlayVod.await().playURL
            }
            ContentMeta.ContentProvider.Amediateka -> {
                val cid = params.cid
                // Without a cid no request is made, and the result is null.
                if (cid != null) {
                    val amediatekaTrailerPlayUrl = huaweiPlayVodUseCase.getAmediatekaTrailerPlayUrl(cid)
                    amediatekaTrailerPlayUrl.await()
                } else {
                    null
                }
            }
            ContentMeta.ContentProvider.Start -> {
                // The cid itself is returned as the URL, with no request made.
                params.cid
            }
            ContentMeta.ContentProvider.Ivi -> {
                null
            }
        }
    }
}
