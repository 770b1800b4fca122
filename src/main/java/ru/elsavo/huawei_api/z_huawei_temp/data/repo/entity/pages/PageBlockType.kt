/*
 * Page block kinds, each tied to a short lowercase type string.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.pages

enum class PageBlockType(val type: String) {
    BANNER_V2("bannerv2"),
    FAVOURITE("favorite"),
    BOOKMARK("bookmark"),
    VOD("vod"),
    RECOMMENDATION("recm"),
    PREVIEW("previews"),
    NOW_ON_TV("nowontv"),
    CHANNELS_BY_SUBJECT("channelsubject"),

    /**
     * UNKNOWN and FOOTER carry the same type string, so type alone can't tell them apart.
     */
    UNKNOWN(""),
    FOOTER("")
}
