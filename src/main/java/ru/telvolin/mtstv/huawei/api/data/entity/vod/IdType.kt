package ru.telvolin.mtstv.huawei.api.data.entity.vod

/** Which id a VOD request carries: the backend content id or the internal key (code). */
enum class IdType { CONTENT, INTERNAL_KEY }
