package ru.telvolin.mtstv.common.posters2.usecase

import ru.elsavo.common_api.entity.ContentId
import ru.telvolin.mtstv.huawei.api.data.MappingRepository

/** Ids of one film or series in the MGW (gid, slug) and Huawei (hid) id spaces. */
data class VodContentMapping(val gid: String, val huaweiId: String, val slug: String?)

/**
 * Looks up the Huawei id of a film or series known by another id (MGW gid or slug); the pair's
 * second value tells whether it is a series. A failed lookup gives a failed Result.
 */
class GetVodContentMappingUseCase(private val mappingRepository: MappingRepository) {

    suspend operator fun invoke(params: Pair<ContentId, Boolean>): Result<VodContentMapping> =
        runCatching {
            val (contentId, isSeries) = params
            if (isSeries) {
                mappingRepository.getSeriesMapping(contentId.id)
                    .let { VodContentMapping(it.seriesGid, it.seriesHid, it.seriesSlug) }
            } else {
                mappingRepository.getMovieMapping(contentId.id)
                    .let { VodContentMapping(it.movieGid, it.movieHid, it.movieSlug) }
            }
        }
}
