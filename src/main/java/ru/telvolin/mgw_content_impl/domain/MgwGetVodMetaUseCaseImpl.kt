/*
 * Loads VOD metadata by gid, choosing the repository's movie or series lookup from the requested
 * content type, and returns that result, possibly null, unchanged.
 */
package ru.telvolin.mgw_content_impl.domain

import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mgw_content_api.domain.MgwGetVodMetaUseCase
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mgw_content_api.models.VodMeta

class MgwGetVodMetaUseCaseImpl(
    private val mgwContentRepository: MgwContentRepository
) : MgwGetVodMetaUseCase() {
    override suspend fun run(params: Params): VodMeta? = with((params.gid)) {
        // This when must cover every ContentType value.
        when (params.contentType) {
            ContentType.Movie -> mgwContentRepository.getMovie(this)
            ContentType.Series -> mgwContentRepository.getSeries(this)
        }
    }
}
