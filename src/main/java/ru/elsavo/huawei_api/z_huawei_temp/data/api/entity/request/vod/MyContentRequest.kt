package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod

/** Body of VSP/V3/QueryMyContent: one page of the subscriber's bought contents of [contentType]. */
data class MyContentRequest(
    val contentType: String = "VOD",
    val count: String,
    val offset: String,
)
