package ru.telvolin.mgw_content_api.domain

import ru.telvolin.mgw_content_api.entities.ContentType

class MgwGetVodMetaUseCase {

    /**
     * Input: the content gid and whether it is a movie or a series.
     */
    class Params(
            val gid: String,
            val contentType : ContentType
    )

}
