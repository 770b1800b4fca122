/*
 * Feedback request with every field non-null and the attachment as an OkHttp multipart part.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import okhttp3.MultipartBody

data class TvhFeedbackRequest(
    val customerMsisdn: String,
    val customerName: String,
    val customerEmail: String,
    val topic: String,
    val body: String,
    val file: MultipartBody.Part
)
