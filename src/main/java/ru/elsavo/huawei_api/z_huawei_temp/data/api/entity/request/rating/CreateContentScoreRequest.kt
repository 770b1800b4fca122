/*
 * Request body listing content scores to submit, with optional extension fields.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.rating

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class CreateContentScoreRequest(
    val extensionFields: List<NamedParameter>? = null,
    val scores: List<Score>
) {
    /**
     * Content type falls back to VOD when the caller gives none.
     */
    data class Score(
        val contentID: String,
        val contentType: String = "VOD",
        val score: Int,
    )
}
