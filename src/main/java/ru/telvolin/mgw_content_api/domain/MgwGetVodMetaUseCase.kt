/*
 * Declares a coroutine use case that takes a content gid and content type and yields VodMeta, or
 * null when there is none.
 */
package ru.telvolin.mgw_content_api.domain

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mgw_content_api.models.VodMeta

abstract class MgwGetVodMetaUseCase : BaseCoroutineUseCase<MgwGetVodMetaUseCase.Params, VodMeta?>() {

    class Params(
            val gid: String,
            val contentType : ContentType
    )

}
