/*
 * Loads cast details for a person id from the repository behind the cast detail use case, awaiting
 * its Rx result in a coroutine.
 */
package ru.telvolin.mtstv.common.posters2.characters

import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCastDetailUseCase
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.elsavo.huawei_api.domain.usecase.GetCastDetailUseCaseImpl

class GetPersonMetaUseCase(private val getCastDetailUseCase: GetCastDetailUseCase): BaseCoroutineUseCase<Int, PersonMeta>() {
    override suspend fun run(personHid: Int): PersonMeta {
        val detail = (getCastDetailUseCase as GetCastDetailUseCaseImpl).huaweiVodRepo.getCastDetail(personHid.toString()).await()
        // Absent fields become id 0 or empty text; roles is always empty.
        return PersonMeta(detail.castID?.toIntOrNull() ?: 0, detail.castName.orEmpty(), "", detail.picture?.icons?.firstOrNull() ?: "")
    }
}
