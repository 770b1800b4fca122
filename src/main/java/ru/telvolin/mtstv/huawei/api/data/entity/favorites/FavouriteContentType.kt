package ru.telvolin.mtstv.huawei.api.data.entity.favorites

/** Kind of a favourite as the IPTV backend names it. */
enum class FavouriteContentType {
    VOD,
    CHANNEL,
    PROGRAM,
    SUBJECT,
}
