package ru.telvolin.mtstv.huawei.api.mgw.domain.model

/**
 * Kind of a page shelf, by the type string the page sends; decides how the row is drawn and
 * filled. The main page's row rebuild picks its branch by ordinal, so the order is fixed; NONE
 * (an unknown kind) is drawn as a plain VOD shelf.
 */
enum class ShelfType {
    CAROUSEL,
    FAVORITE_CHANNELS,
    FAVORITE_VOD,
    BOOKMARK,
    NONE,
    TRAILERS,
    NOW_ON_TV,
    CHANNELS,
    SUPER_SHELF,
    SCREENSAVER,
    MVP_CATCHUP,
    CATCHUP,
    BOOKS,
    FOOTER,
}
