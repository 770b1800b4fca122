package ru.telvolin.mtstv.huawei.api.mgw.domain.model

/** Kind of a page shelf; decides how the row is drawn and filled. */
enum class ShelfType {
    NONE,
    CAROUSEL,
    CHANNELS,
    NOW_ON_TV,
    MVP_CATCHUP,
    BOOKMARK,
    FAVORITE_CHANNELS,
    FAVORITE_VOD,
    FOOTER,
}
